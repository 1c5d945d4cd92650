/*
 * On a throttled click, if the recommend dialog holds a workout, this logs a click event tagged
 * with the workout id plus "_3" and a day event for that id. It then starts CourseActivity with a
 * one-item WorkoutListData, passing 0 and 1113. For example, workout id 42 gives the tag "42_3".
 */
package app.dialog

import android.view.View
import app.analytics.WorkoutEvaluationIndexHelper
import app.context.AppContextHolder
import app.core.AppConstants
import app.core.ThrottledViewClick
import app.core.EventLogger
import app.strings.NetUtils
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.dialog.RecommendDialog

class RecommendClickListener(val dialog: RecommendDialog) : ThrottledViewClick() {

    override fun onThrottledClick(view: View) {
        val recommendDialog = dialog
        val workout = recommendDialog.workout
        if (workout != null) {
            EventLogger.logEvent(recommendDialog.context, NetUtils.decodeString("", ""), "${workout.id}_3")
            WorkoutEvaluationIndexHelper.logDayEvent(AppContextHolder.appContext(), workout.id, AppConstants.getErrorMessage(1113))
            val listData = WorkoutListData()
            listData.workoutDataList.add(workout)
            CourseActivity.start(recommendDialog.activity, listData, 0, 1113)
        }
        // The dialog is dismissed even when it has no workout.
        recommendDialog.dismiss()
    }
}
