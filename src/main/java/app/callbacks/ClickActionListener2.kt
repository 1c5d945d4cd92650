/*
 * Routes throttled view clicks to one of several screens, chosen by the integer action given at
 * construction. target is cast to the type that action expects, so a mismatched pair throws
 * ClassCastException on click. Action 0 closes the pause screen with RESULT_OK, logs an index
 * detail event and shares the workout. Action 1 starts video playback, and 2 finishes the scan
 * result's host activity. Action 3 runs alarm, notification and permission checks before showing
 * the reminder dialog, and any other value backs out of a plan result screen according to its host
 * activity.
 */
package app.callbacks

import android.app.Activity
import android.os.Build
import android.view.View
import app.analytics.WorkoutEvaluationIndexHelper
import app.anim.PlanResultFragment
import app.context.AppContextHolder
import app.core.AppUtils
import app.core.ReminderScheduler
import app.core.ThrottledViewClick
import app.core.AppConstants
import app.plan.ui.PlanReminderFragment
import app.log2.SettingsPrefs
import app.ui8.ScanResultFragment
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.ActionPauseActivity
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import face.yoga.exercise.massage.skincare.iap.PayActivity

class ClickActionListener2(
    private val target: Any,
    private val action: Int,
) : ThrottledViewClick() {

    override fun onThrottledClick(view: View?) {
        when (action) {
            ACTION_ACTION_PAUSE -> {
                // The result is set before finish so the caller receives RESULT_OK. The logging
                // and sharing below still run, because finish only schedules the close.
                val activity = target as ActionPauseActivity
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                val context = AppContextHolder.getAppContext()
                val workout = activity.workout
                // Requires activity.workout to be non-null, since it is dereferenced with !!. The
                // action type is turned into a message by AppConstants.getErrorMessage before
                // logging.
                WorkoutEvaluationIndexHelper.logIndexDetailEvent(
                    context,
                    workout!!.getWorkoutId(),
                    activity.setIndex,
                    -1,
                    activity.actionIndex,
                    activity.exerciseId,
                    AppConstants.getErrorMessage(activity.actionType),
                )

                ActionPauseActivity.shareWorkout(
                    activity,
                    NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", ""),
                )
            }
            ACTION_VIDEO_COURSE -> {
                val videoCourseActivity = target as VideoCourseActivity
                videoCourseActivity.onPlayClicked()
            }
            ACTION_ACTION_INPUT -> {
                val scanResultFragment = target as ScanResultFragment
                scanResultFragment.activity?.finish()
            }
            ACTION_PLAN_REMINDER -> {
                val planReminderFragment = target as PlanReminderFragment
                // Returns when the fragment is detached or its activity is finishing or destroyed,
                // because every later step needs a live activity.
                if (planReminderFragment.activity == null || planReminderFragment.activity!!.isFinishing || planReminderFragment.activity!!.isDestroyed) {
                    return
                }
                // The checks run in order: exact alarms, then notifications. Each failing check
                // opens a page through ReminderScheduler or AppUtils and stops, so the dialog
                // appears only when both pass.
                if (!ReminderScheduler.canScheduleExactAlarms(planReminderFragment.activity)) {
                    ReminderScheduler.openStorePage(planReminderFragment.activity)
                    return
                }
                if (!ReminderScheduler.areNotificationsEnabled(planReminderFragment.activity)) {
                    // On API 33 and above the notification permission is requested at most once.
                    // The pref is set to true before asking, so later clicks go straight to the
                    // app settings page.
                    if (Build.VERSION.SDK_INT >= 33 &&
                        !SettingsPrefs.getBooleanPref(planReminderFragment.activity, NetUtils.decodeString("", ""), false)
                    ) {
                        SettingsPrefs.putBooleanAndNotify(planReminderFragment.activity, NetUtils.decodeString("", ""), true)
                        // If requestPermissionIfNeeded returns true, the click ends here and the
                        // result arrives under request code 1113. Otherwise it falls through to
                        // the app settings page.
                        if (AppUtils.requestPermissionIfNeeded(planReminderFragment.activity, NetUtils.decodeString("", ""), 1113)) {
                            return
                        }
                    }
                    ReminderScheduler.openAppSettings(planReminderFragment.activity)
                    return
                }
                planReminderFragment.showReminderDialog()
            }
            else -> {
                // Any action outside 0 to 3 lands here.
                val planResultFragment = target as PlanResultFragment
                val activity = planResultFragment.activity
                // A PlanGeneratingActivity host gets its own back handling and a PayActivity host
                // gets onBackPressed. Any other host is finished, and a null activity does
                // nothing.
                if (activity is PlanGeneratingActivity) {
                    PlanGeneratingActivity.handleBackNav(activity)
                } else if (planResultFragment.activity is PayActivity) {
                    (planResultFragment.activity as PayActivity).onBackPressed()
                } else if (planResultFragment.activity != null) {
                    planResultFragment.activity!!.finish()
                }
            }
        }
    }

    companion object {
        /**
         * Only actions 1 and 3 are public, but a caller can pass any integer, and values other
         * than these four reach the else branch.
         */
        private val ACTION_ACTION_PAUSE = 0
        val ACTION_VIDEO_COURSE = 1
        private val ACTION_ACTION_INPUT = 2
        val ACTION_PLAN_REMINDER = 3
    }
}
