/*
 * Handles taps in the search screen. Opening a course list or a single course logs analytics
 * events tagged with where the result came from, then starts the matching activity. Both open
 * methods map source codes 1129 to 1132 onto indices 1 to 4, and any other code onto 5. Each
 * method ends by hiding the soft keyboard, even when the context is not an Activity and nothing
 * was started.
 */
package app.cosmetics.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.inputmethod.InputMethodManager
import app.analytics.WorkoutEvaluationIndexHelper
import app.core.AppConstants as ExSearchLogger
import app.strings.NetUtils
import app.context.AppContextHolder
import app.core.EventLogger
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.activity.BreathingViewAllActivity
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity
import face.yoga.exercise.massage.skincare.activity.FocusAreActivity

class DisSearchClickHandler(act: DisSearchV2Activity) : SearchBase(act) {

    fun openWorkoutList(context: Context, workoutListData: WorkoutListData, sourceType: Int) {
        val act: DisSearchV2Activity = activity
        if (context is Activity) {
            // A list whose name equals a fixed string resource goes to BreathingViewAllActivity
            // instead of the focus-area screen.
            if (workoutListData.name == context.resources.getString(2132017287)) {
                val eventKey = NetUtils.decodeString("", "")
                val eventValue = NetUtils.decodeString("", "")
                EventLogger.logEvent(AppContextHolder.get(), eventKey, eventValue)
                context.startActivity(Intent(context, BreathingViewAllActivity::class.java))
                // The open animation is turned off only on API 35 and above; older versions keep
                // the default transition.
                if (Build.VERSION.SDK_INT >= 35) {
                    context.overridePendingTransition(0, 0)
                }
            } else {
                // Maps the search source type to the index used in event values
                var src = 5
                when (sourceType) {
                    1129 -> src = 1
                    1130 -> src = 2
                    1131 -> src = 3
                    1132 -> src = 4
                }
                // The event value is index, then list id; for example, source 1131 with list id 42
                // logs 3_42.
                EventLogger.logEvent(AppContextHolder.get(), NetUtils.decodeString("", ""), "${src}_${workoutListData.id}")
                FocusAreActivity.launcher.start(context, workoutListData, sourceType)
            }
        }
        KeyboardController.hideKeyboard(act)
    }

    fun openCourse(context: Context, workoutData: WorkoutData, sourceType: Int, searchCont: String) {
        val act: DisSearchV2Activity = activity
        if (context is Activity) {
            // Maps the search source type to the index used in event values
            var src = 5
            when (sourceType) {
                1129 -> src = 1
                1130 -> src = 2
                1131 -> src = 3
                1132 -> src = 4
            }
            // Only the first source index carries the search text
            val logKey = if (src == 1) "${src}_${workoutData.id}_$searchCont" else "${src}_${workoutData.id}"
            // Keys of 40 characters or more are cut to their first 38, and shorter keys are logged
            // whole; a 45-character key logs 38 characters, a 39-character key all 39.
            val truncateLen = if (logKey.length >= 40) 38 else logKey.length
            EventLogger.logEvent(
                AppContextHolder.get(),
                NetUtils.decodeString("", ""),
                logKey.substring(0, truncateLen),
            )
            // Pairs the workout id with the label that getErrorMessage gives for the source type,
            // in the form id_label; the same label goes to logDayEvent.
            EventLogger.logEvent(AppContextHolder.get(), NetUtils.decodeString("", ""), "${workoutData.id}_${ExSearchLogger.getErrorMessage(sourceType)}")
            WorkoutEvaluationIndexHelper.logDayEvent(AppContextHolder.get(), workoutData.id, ExSearchLogger.getErrorMessage(sourceType))
            // CourseActivity takes a list, so the single workout is wrapped in a fresh one-item
            // WorkoutListData.
            val listData = WorkoutListData()
            listData.workoutDataList = arrayListOf(workoutData)
            CourseActivity.Companion.start(context as Activity, listData, 0, sourceType, false)
        }
        KeyboardController.hideKeyboard(act)
    }

    object KeyboardController {
        /**
         * Hides the soft keyboard through the token of the activity's decor view, with no flags.
         */
        fun hideKeyboard(activity: DisSearchV2Activity) {
            (activity.getSystemService(NetUtils.decodeString("", "")) as InputMethodManager)
                .hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
        }
    }
}
