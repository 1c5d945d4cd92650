/*
 * Runs one of several screen-specific click behaviors, chosen by the integer action fixed at
 * construction. The listener object is cast to the concrete screen type that the action expects,
 * so a mismatched pair fails with a ClassCastException on the click, not when the listener is
 * built. Each branch acts only on that one screen object. Some branches finish an activity or
 * dismiss a dialog before doing further work on it. Any action outside 0 to 6 falls through to the
 * PlanResultFragment branch.
 */
package app.callbacks

import android.view.View
import android.widget.TextView
import app.analytics.WorkoutEvaluationIndexHelper
import app.anim.PlanResultFragment
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.AppConstants
import app.core.ThrottledViewClick
import app.cosmetic.camera.CosmeticCameraFragment
import app.dialog.DeleteClickListener
import app.strings.NetUtils
import app.ui8.SettingsFragment
import app.ui8.SignOutAction
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.ActionPauseActivity
import face.yoga.exercise.massage.skincare.activity.CosmeticDemoActivity
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFitzpatrickSkinActivity
import face.yoga.exercise.massage.skincare.dialog.CoachDialog
import face.yoga.exercise.massage.skincare.dialog.DeleteUserDialog
import face.yoga.exercise.massage.skincare.dialog.LoginDialog

/**
 * The listener is typed as View.OnCreateContextMenuListener only because the activities, dialogs
 * and fragments used here all implement it, and each branch casts it back to its own type.
 */
class ActionClickListener6(
    val listener: View.OnCreateContextMenuListener,
    val action: Int
) : ThrottledViewClick() {
    /**
     * Overrides the base class click hook; the action set at construction picks exactly one
     * branch.
     */
    override fun onThrottledClick(view: View) {
        when (action) {
            0 -> {
                val activity = listener as ActionPauseActivity
                // -1 is Activity.RESULT_OK, and it is set before finish() so the calling screen
                // receives it.
                activity.setResult(-1)
                activity.finish()
                // Logging runs after finish(), which is legal because finish() only schedules
                // teardown. The fourth argument is 0 here, while TaskClickListener action 0 passes
                // 1 for the otherwise identical flow. The workout!! throws if no workout was set.
                WorkoutEvaluationIndexHelper.logIndexDetailEvent(
                    AppContextHolder.getAppContext(),
                    activity.workout!!.workoutId,
                    activity.setIndex,
                    0,
                    activity.actionIndex,
                    activity.exerciseId,
                    AppConstants.getErrorMessage(activity.actionType)
                )
                ActionPauseActivity.shareWorkout(
                    activity,
                    NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", "")
                )
            }
            1 -> {
                (listener as CosmeticDemoActivity).handleExit()
            }
            2 -> {
                (listener as VideoCourseActivity).showStateLayout(false)
            }
            3 -> {
                val activity = listener as GuideFitzpatrickSkinActivity
                // Only acts when variant 0 is not already selected, so a repeated tap does not
                // reset the first page's position or redraw the selection.
                if (activity.variant != 0) {
                    activity.variant = 0
                    activity.updateSelectionUi()
                    activity.firstFragment?.position = 1
                    // Passing false jumps to page 0 without the smooth-scroll animation;
                    // TaskClickListener action 2 is the matching handler for variant 1.
                    activity.viewPager?.setCurrentItem(0, false)
                }
            }
            4 -> {
                (listener as CoachDialog).onDismiss.invoke()
            }
            5 -> {
                val dialog = listener as LoginDialog
                dialog.dismiss()
                // The login dialog's callback target must be a SettingsFragment, or the cast
                // throws after the login dialog is already dismissed.
                val parent = dialog.callback.target as SettingsFragment
                // Builds the dialog only while the fragment is attached and not leaving, so
                // parent.activity!! has a host to return.
                if (parent.isAdded && !parent.isDetached && !parent.isRemoving) {
                    DeleteUserDialog(parent.activity!!, SignOutAction(parent)).also { deleteDialog ->
                        deleteDialog.setContentView(R.layout.dialog_delete_user)
                        // The views are looked up after setContentView; if one is missing, its ?.
                        // call skips wiring that button.
                        val btnCancel = deleteDialog.findViewById<TextView>(R.id.btn_delete_cancel)
                        val btnSignOut = deleteDialog.findViewById<TextView>(R.id.btn_delete_sign_out)
                        val btnConfirm = deleteDialog.findViewById<View>(R.id.layout_delete_user)
                        EventLogger.logEvent(deleteDialog.context, NetUtils.decodeString("", ""), null)
                        btnCancel?.setOnClickListener(DeleteClickListener(deleteDialog, 0))
                        btnSignOut?.setOnClickListener(MultiActionClickListener5(deleteDialog, 1))
                        btnConfirm?.setOnClickListener(GenericClickListener(deleteDialog, 1))
                        try {
                            // Any exception thrown by show() is swallowed so the click never
                            // crashes the screen.
                            deleteDialog.show()
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
            6 -> {
                (listener as CosmeticCameraFragment).getViewModel().stepState.update(4, NetUtils.decode("", ""))
            }
            else -> {
                // Handles every action value not listed above.
                val fragment = listener as PlanResultFragment
                fragment.handleResultNavigation(fragment.layoutMode)
            }
        }
    }
}
