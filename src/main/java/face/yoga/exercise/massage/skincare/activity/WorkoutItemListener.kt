/*
 * Item click handler for AutumnWinterCoursesActivity. It logs the tapped workout with the
 * activity's course and list ids and records a day event. It then opens CourseActivity with a
 * WorkoutListData that holds only that one item.
 */
package face.yoga.exercise.massage.skincare.activity

import app.analytics.WorkoutEvaluationIndexHelper
import android.view.View
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import app.context.AppContextHolder
import app.core.EventLogger
import recycler.ItemClickListener
import app.strings.NetUtils

class WorkoutItemListener(
    val activity: AutumnWinterCoursesActivity
) : ItemClickListener<WorkoutData> {

    override fun onItemClick(position: Int, item: WorkoutData) {
        // The label joins three ids with underscores: item 12, course 3 and list 7 give "12_3_7",
        // and a null workoutList puts "null" in the last part.
        EventLogger.logEvent(
            activity,
            NetUtils.decode("", ""),
            "${item.id}_${activity.getCourseId()}_${activity.workoutList?.id}"
        )
        WorkoutEvaluationIndexHelper.logDayEvent(
            AppContextHolder.getContext(), item.id, activity.getCourseId()
        )
        val workoutListData = WorkoutListData().apply {
            workoutDataList.add(item)
        }
        CourseActivity.Launcher.start(
            this.activity,
            workoutListData,
            0,
            this.activity.courseType,
            false
        )
    }

    /**
     * Clicks on child views of an item are ignored.
     */
    override fun onItemChildClick(anchor: View, position: Int, item: WorkoutData) {
    }
}
