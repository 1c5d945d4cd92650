/*
 * Handles a tap on a workout row in the skin-care course list. It logs a click event, records a
 * day event for the workout and course tag, then opens CourseActivity with a list holding just
 * that workout.
 */
package face.yoga.exercise.massage.skincare.activity

import android.content.Context
import android.view.View
import app.adapter.ItemClickListener
import app.analytics.WorkoutEvaluationIndexHelper
import app.context.AppContextHolder
import app.core.EventLogger
import app.strings.NetUtils
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData

class WorkoutItemListener2(val activity: SkinCareCoursesActivity) : ItemClickListener<WorkoutData> {
    override fun onItemClick(i: Int, item: WorkoutData) {
        val tag = activity.getCourseTag()
        val eventName = NetUtils.decodeString("", "")
        val data = item
        // The label has the form item id, underscore, tag, underscore, activity workout id, for
        // example 7_morning_3; a null activity workout shows as "null" in the last part.
        EventLogger.logEvent(
            activity,
            eventName,
            data.id.toString() + "_" + tag + "_" + activity.workout?.id
        )

        val context: Context = AppContextHolder.getContext()
        val workoutId: Long = data.id
        val courseTag: String = activity.getCourseTag()
        WorkoutEvaluationIndexHelper.logDayEvent(context, workoutId, courseTag)

        val workoutList = WorkoutListData()
        workoutList.workoutDataList.add(data)
        // Start index 0 selects the only workout in the one-item list.
        CourseActivity.start(activity, workoutList, 0, activity.courseType, false)
    }

    override fun onItemChildClick(
        view: View,
        index: Int,
        item: WorkoutData
    ) {
        // no-op
    }
}
