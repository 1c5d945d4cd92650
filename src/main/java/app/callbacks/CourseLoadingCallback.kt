/*
 * Receives download callbacks for the course loading screen and drives it forward. setProgress
 * mirrors the percent into the progress bar; complete either defers by setting resumeLoad when the
 * screen is not resumed, launches a simulated progress run when the bar still shows 0, or tracks
 * the workout and calls checkTipThenProceed. showStatus logs the error, shows the content state
 * and tracks the workout, and reset only logs.
 */
package app.callbacks

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Lifecycle
import app.core.EventLogger
import app.guide.AnalyticsHelper
import app.guide.WorkoutTracker
import app.format.StringFormatter
import app.context.AppContextHolder
import app.tracking.EventTracker
import app.transfer.ProgressListener
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.CourseLoadingActivity

class CourseLoadingCallback(
    val activity: CourseLoadingActivity
) : ProgressListener {

    override fun complete() {
        val eventMsg = NetUtils.decodeString("", "")
        val tag = NetUtils.decodeString("", "")
        EventLogger.logEvent(eventMsg, tag)
        // Completion can arrive after the screen is gone; then only the log above runs.
        if (activity.isDestroyed || activity.isFinishing) return

        // When the screen is not in the foreground, resumeLoad is set and nothing else runs,
        // leaving the activity to act on that flag.
        if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
            activity.resumeLoad = true
            return
        }

        // A bar still at 0 means no real progress was shown, so a simulated run is launched in the
        // lifecycle scope with a UI updater and a data action; a missing binding makes this
        // comparison false and takes the else branch.
        if (activity.binding?.progressBar?.progress == 0) {
            val ui = ActivityUiUpdater(activity, 0)
            val data = DataActionInvoker(activity, 0)
            app.coroutines.CoroutineLauncher.launch(activity.lifecycleScope, null, null, DownloadProgressSimulator(ui, data, null), 3)
        } else {
            val workout = activity.currentWorkout
            if (workout != null) {
                // The tracked value joins workout id, subscription flag and user key with
                // underscores, as id_flag_key.
                val workoutId = WorkoutTracker.buildWorkoutId(workout, false, null)
                val subFlag = WorkoutTracker.getSubscriptionFlag()
                EventTracker.track(
                    AppContextHolder.get(),
                    NetUtils.decodeString("", ""),
                    StringFormatter.concat(workoutId, "_", subFlag, "_", AnalyticsHelper.buildUserKey())
                )
            }
            activity.checkTipThenProceed()
        }
    }

    override fun setProgress(percent: Int) {
        if (activity.isDestroyed || activity.isFinishing) return
        activity.binding?.progressBar?.setProgress(percent)
    }

    override fun showStatus(status: Int, message: String) {
        EventLogger.logEvent("onError download stage=$status,  error:$message",
            NetUtils.decodeString("", ""))

        // The content state is shown on error as well, so the screen does not stay on the loading
        // view.
        activity.showContentState()

        val workout = activity.currentWorkout
        if (workout != null) {
            val workoutId = WorkoutTracker.buildWorkoutId(workout, false, null)
            val subFlag = WorkoutTracker.getSubscriptionFlag()
            EventTracker.track(
                AppContextHolder.get(),
                NetUtils.decodeString("", ""),
                StringFormatter.concat(workoutId, "_", subFlag, "_", AnalyticsHelper.buildUserKey())
            )
        }
    }

    override fun reset() {
        val eventMsg = NetUtils.decodeString("", "")
        val tag = NetUtils.decodeString("", "")
        EventLogger.logEvent(eventMsg, tag)
        NetUtils.decodeString("", "")
    }
}
