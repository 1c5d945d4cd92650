/*
 * Handles throttled clicks for two targets, chosen by type. Type 0 runs account deletion from a
 * DeleteUserDialog, and any other value prompts a rating and logs an event for a SettingsFragment.
 * Deletion checks the network, shows the fragment's progress dialog and arms a 15-second fallback
 * on the dialog's handler. It then starts the delete task and hands its outcome to
 * DeleteCompleteListener. If no task can be started, or anything throws, it logs, runs the dialog
 * callback and dismisses at once.
 */
package app.dialog

import android.app.ProgressDialog
import android.view.View
import app.core.RateAppHelper
import app.core.ThrottledViewClick
import app.core.EventLogger
import app.helpers.ActivityChecker
import app.log.Logger2
import app.music2.ErrorToaster
import app.strings.NetUtils
import app.ui8.SettingsFragment
import app.util4.NetworkChecker
import com.google.firebase.auth.FirebaseAuth
import face.yoga.exercise.massage.skincare.dialog.DeleteUserDialog

class DeleteClickListener(
    val target: Any,
    val type: Int,
) : ThrottledViewClick() {

    override fun onThrottledClick(view: View) {
        when (type) {
            0 -> {
                // For type 0, target must be a DeleteUserDialog; otherwise this cast throws before
                // the try block is reached.
                val deleteDialog = target as DeleteUserDialog
                val callback = deleteDialog.callback
                try {
                    // When offline, it shows an error toast, logs and dismisses without running
                    // the callback or touching the account.
                    if (!NetworkChecker.isNetworkAvailable(deleteDialog.context)) {
                        ErrorToaster().show(deleteDialog.context, deleteDialog.context.getString(2132018114), 0, 0)
                        Logger2.log(NetUtils.decodeString("", ""))
                        deleteDialog.dismiss()
                        return
                    }
                    // The callback's target must be a SettingsFragment. The progress UI is touched
                    // only while that fragment is added and neither detached nor removing.
                    val fragment = callback.target as SettingsFragment
                    if (fragment.isAdded && !fragment.isDetached && !fragment.isRemoving) {
                        // The progress dialog is created once and reused on later clicks, and
                        // cancelable lets the back key close it.
                        if (fragment.progressDialog == null) {
                            val progressDialog = ProgressDialog.show(fragment.context, null, fragment.getString(2132017915))
                            fragment.progressDialog = progressDialog
                            progressDialog?.setCancelable(true)
                        }
                        // This re-shows an existing progress dialog that is hidden; a newly
                        // created one is already shown by ProgressDialog.show.
                        if (fragment.progressDialog == null || !fragment.progressDialog!!.isShowing()) {
                            if (fragment.progressDialog != null) {
                                fragment.progressDialog!!.show()
                            }
                        }
                    }
                    // Clearing the handler first drops any fallback armed by an earlier click, so
                    // only one timeout is pending.
                    val handler = deleteDialog.handler
                    handler.removeCallbacksAndMessages(null)
                    // After 15000 ms this runs the callback and dismisses the dialog, unless the
                    // handler's callbacks are removed first. This bounds how long the user waits
                    // for a reply.
                    handler.postDelayed({
                        deleteDialog.callback.run()
                        deleteDialog.dismiss()
                    }, 15000L)
                    // When FirebaseAuth's f is non-null, delete() is called on it.
                    val user = FirebaseAuth.getInstance().f
                    if (user != null) {
                        val auth = FirebaseAuth.getInstance(user.S0())
                        val task = user.delete()
                        // Returning here leaves dismissal to DeleteCompleteListener or to the
                        // timeout. The lines below run only when no completion listener was
                        // attached.
                        if (task != null && task.addOnCompleteListener(DeleteCompleteListener(deleteDialog)) != null) {
                            return
                        }
                    }
                    // With no user or no task, it logs, records an event, runs the callback and
                    // dismisses immediately.
                    FirebaseAuth.getInstance()
                    Logger2.log(NetUtils.decodeString("", ""))
                    EventLogger.logEvent(deleteDialog.context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                    callback.run()
                    deleteDialog.dismiss()
                    return
                } catch (e: Exception) {
                    Logger2.log("delete failed exception:" + e.message)
                    EventLogger.logEvent(deleteDialog.context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                    callback.run()
                    deleteDialog.dismiss()
                }
            }
            else -> {
                // Any type other than 0 treats target as a SettingsFragment.
                val fragment = target as SettingsFragment
                val activity = fragment.activity
                if (activity != null) {
                    // The rate or store prompt appears only when the rate state is 1 and
                    // ActivityChecker.isValid returns false. The event is logged whenever the
                    // activity exists.
                    if (RateAppHelper.getRateState() == 1 && !ActivityChecker.isValid(activity)) {
                        RateAppHelper.showRateOrStore(activity, 4, true)
                    }
                    EventLogger.logEvent(fragment.context, NetUtils.decodeString("", ""), "")
                }
            }
        }
    }
}
