package face.yoga.exercise.massage.skincare.database

import android.content.Context
import analysis.persistence.DayStatsDao
import app.strings.NetUtils
import s2.k
import s2.l_2

abstract class WorkoutRepository : l_2() {

    abstract fun getWorkoutDao(): DayStatsDao

    companion object {
        private val DATABASE_NAME =
            NetUtils.decodeString("", "")

        @Volatile private var instance: WorkoutRepository? = null

        fun getInstance(context: Context): WorkoutRepository {
            return instance
                    ?: synchronized(this) {
                        instance =
                            k.a(
                                    context.applicationContext,
                                    WorkoutRepository::class.java,
                                    DATABASE_NAME,
                                )
                                .b()

                        instance!!
                    }
        }
    }
}
