/*
 * Handles taps on workout items in a RecommendFragment: it logs two events, records the workout
 * with WorkoutEvaluationIndexHelper, then opens it. Inside GuideActivity the workout is handed to
 * showWorkout; elsewhere CourseActivity is launched with a one-workout list.
 */
package app.plan.ui

import android.app.Activity
import android.view.View
import app.adapter.ItemClickListener
import app.analytics.WorkoutEvaluationIndexHelper
import app.strings.NetUtils
import app.context.AppContextHolder
import app.core.EventLogger
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.activity.GuideActivity

class WorkoutItemClickListener(private val fragment: RecommendFragment) :
    ItemClickListener<WorkoutData> {
    override fun onItemClick(pos: Int, data: WorkoutData) {
        // A tap on a detached fragment is ignored entirely, with no logging and no navigation.
        if (fragment.context != null) {
            // The event name depends on whether the position is 1. The label is pageType plus one
            // and pos plus one, so page 0, item 2 gives "1_3".
            EventLogger.logEvent(
                fragment.context,
                if (fragment.position == 1) NetUtils.decodeString(
                    "",
                    "601PAkil"
                ) else NetUtils.decodeString("", ""),
                "${fragment.pageType + 1}_${pos + 1}"
            )
            // The code is 7 for position 1 and 8 otherwise. It forms the second label, such as
            // "1298_7", and is passed to the tracking call.
            val eventCode = if (fragment.position == 1) 7 else 8
            EventLogger.logEvent(fragment.context, NetUtils.decodeString(
                "",
                ""
            ), "${data.getId()}_$eventCode")
            WorkoutEvaluationIndexHelper.trackWorkout(
                AppContextHolder.getContext(),
                data.getId(),
                "$eventCode"
            )
            if (fragment.activity is GuideActivity) {
                GuideActivity.showWorkout(
                    fragment.activity as GuideActivity,
                    0,
                    data,
                    16
                )
            } else {
                // The single workout is wrapped in a list, and index 0 selects it. This branch
                // casts the context to Activity.
                val wl = WorkoutListData()
                wl.workoutDataList.add(data)
                CourseActivity.Launcher.launch(
                    fragment.context as Activity, wl, 0,
                    1116, false
                )
            }
        }
    }

    override fun onViewClick(view: View, pos: Int, data: WorkoutData) {
    }
}
