/*
 * On a throttled click, builds an event label from the current workout and logs it. It then opens
 * the coach dialog, stores a false flag and hides the mode switch label. Challenge workouts are
 * labelled as status, id and day; others as id and source name. workoutData must be non-null, or
 * checkNotNull throws before anything is logged.
 */
package app.callbacks

import android.view.View
import app.config.UserConfig
import app.core.ThrottledViewClick
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import databinding.VideoCourseBinding as ActivityVideoCourseBinding
import app.core.EventLogger

class VideoCourseCompleteListener(
    val activity: VideoCourseActivity,
    val binding: ActivityVideoCourseBinding
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        val courseSuffix: String
        val activity = this.activity
        if (activity.isChallenge()) {
            val status = UserConfig.ShareHelperHolder.getInstance().getStatus()
            val workout = activity.workoutData
            checkNotNull(workout)
            val workoutId = workout.getId()
            // The day is shifted up by one before formatting, so day 0 appears as 1 in the label.
            val workout2 = activity.workoutData
            checkNotNull(workout2)
            // Appends the day number and then the suffix to the builder
            courseSuffix = TextFormatter.build(
                StringBuilder().append(status).append("_").append(workoutId).append("_"),
                "_2",
                workout2.getDay() + 1
            )
        } else {
            // The label is id, underscore, source name: id 12 with source "home" gives "12_home".
            val sb2 = StringBuilder()
            val workout3 = activity.workoutData
            checkNotNull(workout3)
            sb2.append(workout3.getId())
            sb2.append("_")
            courseSuffix = sb2.toString() + activity.getSourceName()
        }
        EventLogger.logEvent(
            activity,
            NetUtils.decodeString("", ""),
            courseSuffix
        )

        // The dialog is shown first, then the flag is cleared and the label hidden, regardless of
        // which label branch ran.
        activity.showCoachDialog()
        SettingsPrefs.putBooleanAndNotify(
            activity,
            NetUtils.decodeString("", ""),
            false
        )
        binding.modeSwitch.labelText.setVisibility(View.GONE)
    }
}
