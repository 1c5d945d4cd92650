package app.callbacks

import android.view.View
import app.config.UserConfig
import app.core.ThrottledViewClick
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import databinding.ActivityVideoCourseBinding
import app.core.EventLogger

class VideoCourseCompleteListener(
    val activity: VideoCourseActivity,
    val binding: ActivityVideoCourseBinding
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        val courseSuffix: String
        val activity = this.activity
        if (activity.isLockedWorkout()) {
            val status = UserConfig.getInstance().getStatus()
            val workout = activity.workout
            checkNotNull(workout)
            val workoutId = workout.getId()
            val workout2 = activity.workout
            checkNotNull(workout2)
            // Appends the day number and then the suffix to the builder
            courseSuffix = TextFormatter.build(
                StringBuilder().append(status).append("_").append(workoutId).append("_"),
                "_2",
                workout2.getDay() + 1
            )
        } else {
            val sb2 = StringBuilder()
            val workout3 = activity.workout
            checkNotNull(workout3)
            sb2.append(workout3.getId())
            sb2.append("_")
            courseSuffix = sb2.toString() + activity.getCourseSuffix()
        }
        EventLogger.logEvent(
            activity,
            NetUtils.decodeString("", ""),
            courseSuffix
        )

        VideoCourseActivity.Companion.showCoachDialog(activity)
        SettingsPrefs.putBooleanAndNotify(
            activity,
            NetUtils.decodeString("", ""),
            false
        )
        binding.coachTipLayout.tipContainer.setVisibility(View.GONE)
    }
}
