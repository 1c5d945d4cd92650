/*
 * Implements ProgressListener for one day row of NewPlanActivity, chosen by position, and mirrors
 * each callback into that row through updateDayState. setProgress and reset pass true with the
 * given value or 0. complete passes false and 100, logs events, and records first use and the
 * workout day. It then opens either TipActivity or the action page, depending on a boolean pref
 * that defaults to true. showStatus logs the message, shows a snackbar when an anchor view exists,
 * and passes false and 0.
 */
package face.yoga.exercise.massage.skincare.activity

import app.context.AppContextHolder
import app.core.AppUtils
import app.core.EventLogger
import app.guide.WorkoutTracker
import app.log2.ExerciseLists
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.transfer.ProgressListener
import com.google.gson.avo.WorkoutVo
import face.yoga.exercise.massage.skincare.R

class NewPlanCallback(
    private val activity: NewPlanActivity,
    private val position: Int,
    private val workout: WorkoutVo
) : ProgressListener {
    override fun setProgress(progress: Int) {
        NewPlanActivity.updateDayState(activity, position, true, progress)
    }

    override fun reset() {
        EventLogger.logEvent(
            NetUtils.decodeString("", ""),
            NetUtils.decodeString("", "")
        )
        NewPlanActivity.updateDayState(activity, position, true, 0)
    }

    override fun complete() {
        EventLogger.logEvent(
            NetUtils.decodeString("", ""),
            NetUtils.decodeString("", "")
        )
        NewPlanActivity.logEvent(activity, NetUtils.decodeString("", ""))
        NewPlanActivity.updateDayState(activity, position, false, 100)
        activity.logWorkoutEvent(position, NetUtils.decodeString("", ""))
        WorkoutTracker.trackFirstUse(activity.workout,
            NetUtils.decodeString("", "")
        )
        WorkoutTracker.reportWorkoutDay(activity.workout)

        if (SettingsPrefs.getBooleanPref(
                AppContextHolder.getContext(),
                NetUtils.decodeString("", ""), true
            )
        ) {
            // The lock state comes from the workout given to this callback, while the tracking
            // calls above use activity.workout.
            TipActivity.Launcher.start(
                ExerciseLists.isLocked(workout.workoutId)
                ,activity
            )
        } else {
            activity.jumpToActionPage(null, false)
        }
    }

    override fun showStatus(
        status: Int,
        message: String
    ) {
        EventLogger.logEvent(
            "onError err:$message",
            NetUtils.decodeString("", "")
        )
        NewPlanActivity.logEvent(
            activity, NetUtils.decodeString("", "")
        )
        activity.messageAnchor?.apply {
            AppUtils.showSnackbar(this, activity.getString(R.string.s_422))
        }
        NewPlanActivity.updateDayState(activity, position, false, 0)
    }
}
