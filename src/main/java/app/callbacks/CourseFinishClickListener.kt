/*
 * Handles a throttled tap on the course screen's finish control. It logs an analytics event whose
 * text depends on whether the workout is local, then opens the coach dialog, stores false under a
 * decoded preference key and hides the need label. workoutData must be non-null on either branch,
 * or the `!!` throws.
 */
package app.callbacks

import android.view.View
import app.core.EventLogger
import app.config.UserConfig
import app.core.ThrottledViewClick
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.activity.CourseActivity

class CourseFinishClickListener(private val activity: CourseActivity) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        val currentActivity = activity
        if (currentActivity.isLocalWorkout()) {
            // Local workouts log a message built from the shared status, the workout id and the
            // day number plus one.
            val sessionType = UserConfig.ShareHelperHolder.getInstance().getStatus()
            val workoutId = currentActivity.workoutData!!.getId()
            val dayValue = currentActivity.workoutData!!.getDay() + 1
            val eventMessage = TextFormatter.appendAndBuild(
                StringBuilder().append(sessionType).append("_").append(workoutId).append("_"),
                "_2",
                dayValue
            )
            EventLogger.logEvent(currentActivity, NetUtils.decodeString("", ""), eventMessage)
        } else {
            // Non-local workouts log the workout id joined by an underscore to the activity's
            // source suffix.
            val workoutId = currentActivity.workoutData!!.getId()
            val sourceSuffix = currentActivity.getSourceSuffix()
            EventLogger.logEvent(currentActivity, NetUtils.decodeString("", ""), workoutId.toString() + "_" + sourceSuffix)
        }

        // These steps run after logging on both branches.
        CourseActivity.showCoachDialog(currentActivity)
        SettingsPrefs.putBooleanAndNotify(currentActivity, NetUtils.decodeString("", ""), false)
        currentActivity.needLabel?.visibility = View.GONE
    }
}
