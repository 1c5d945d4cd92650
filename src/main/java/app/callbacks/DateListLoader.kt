/*
 * Queries diary entries between startMillis and endMillis on the thread that invokes it. It then
 * posts a CalendarWeekRenderer to the activity's UI thread, handing it those entries together with
 * the layout values it was built with. The container, counter and date settings pass through
 * unchanged.
 */
package app.callbacks

import analysis.persistence.DiaryEntry

import android.widget.LinearLayout
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity
import face.yoga.exercise.massage.skincare.database.DiaryDayRepositoryManager
import kotlin.jvm.internal.Ref
import java.util.Date

class DateListLoader(
    private val activity: SelectDateActivity,
    private val startMillis: Long,
    private val endMillis: Long,
    private val container: LinearLayout,
    private val counterRef: Ref.IntRef,
    private val rowIndex: Int,
    private val stepMillis: Long,
    private val slotCount: Int,
    private val startDate: Date,
    private val endDate: Date,
    private val dayCount: Int,
) : () -> Unit {
    override fun invoke() {
        // If the screen is closing or destroyed, the method skips both the database query and the
        // UI post.
        if (activity.isFinishing || activity.isDestroyed) return

        // The result is cast to a nullable list, so a null result reaches the renderer as null.
        val entities =
            DiaryDayRepositoryManager.getInstance(activity).diaryDayDao.getEntriesInRange(startMillis, endMillis) as List<DiaryEntry>?

        activity.runOnUiThread(
            CalendarWeekRenderer(
                activity,
                container,
                entities,
                counterRef,
                rowIndex,
                stepMillis,
                slotCount,
                startDate,
                endDate,
                dayCount
            )
        )
    }

}
