/*
 * Handles item clicks in FocusAreActivity. It maps the activity's sortType to a row label and logs
 * a tracking event built from the workout id, that row and the activity's workout id. It then
 * records a day event and opens CourseActivity with a one-item list. Long clicks do nothing.
 */
package face.yoga.exercise.massage.skincare.activity

import android.view.View
import app.adapter.ItemClickListener
import app.analytics.WorkoutEvaluationIndexHelper
import app.context.AppContextHolder
import app.tracking.EventTracker
import app.core.AppConstants
import app.strings.NetUtils
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData

class WorkoutItemCallback(
    private val activity: FocusAreActivity
) : ItemClickListener<WorkoutData> {
    override fun onItemClick(pos: Int, dto: WorkoutData) {
        val row = AppConstants.getErrorMessage(activity.sortType)
        EventTracker.track(
            activity,
            NetUtils.decodeString("", ""), "${dto.id}_${row}_${activity.workout?.id}"
        )
        WorkoutEvaluationIndexHelper.logDayEvent(
            AppContextHolder.getContext(),
            dto.id, row
        )
        val list = WorkoutListData().apply {
            workoutDataList.add(dto)
        }
        CourseActivity.Launcher.start(activity, list, 0, activity.sortType, false)
    }
    override fun onItemLongClick(anchor: View, pos: Int, dto: WorkoutData) {

    }
}
