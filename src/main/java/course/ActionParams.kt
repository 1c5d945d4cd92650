package course

import com.google.gson.avo.module.WorkoutListData
import java.io.Serializable

/** Which workout of a list, and which day of it, the workout player opens. */
class ActionParams : Serializable {
    @JvmField
    var index: Int = 0

    @JvmField
    var listData: WorkoutListData? = null

    @JvmField
    var day: Int = 0

    @JvmField
    var workoutId: Long = 0L
}
