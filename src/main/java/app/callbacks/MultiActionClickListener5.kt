/*
 * Routes one throttled click by actionType to one of four targets, casting the shared target to
 * the type that branch needs. Branch 0 opens the skin-type screen from the profile for a result,
 * and branch 1 dismisses a dialog. Branch 2 starts the boost-unlock screen when a listener is
 * present and then dismisses its dialog. Any other value selects the second goal option.
 */
package app.callbacks

import android.content.Intent
import android.os.Build
import android.view.View
import app.core.ThrottledViewClick
import app.guide.pages.GoalSelectFragment
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.ProfileActivity
import face.yoga.exercise.massage.skincare.activity.SkinTypeActivity
import face.yoga.exercise.massage.skincare.activity.UnLockBoostActivity
import face.yoga.exercise.massage.skincare.dialog.DeleteUserDialog
import face.yoga.exercise.massage.skincare.dialog.UnLockByBoost1Dialog
import app.core.EventLogger

class MultiActionClickListener5(
    val target: View.OnCreateContextMenuListener,
    val actionType: Int
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        when (actionType) {
            0 -> {
                val obj = target as ProfileActivity
                val intent = Intent(obj, SkinTypeActivity::class.java)
                // The result comes back to ProfileActivity under request code 1000. The transition
                // is turned off only on API 35 and up.
                obj.startActivityForResult(intent, 1000)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    obj.overridePendingTransition(0, 0)
                }
                EventLogger.logEvent(obj, NetUtils.decodeString("", ""), "")
            }

            1 -> {
                val obj = target as DeleteUserDialog
                obj.dismiss()
            }

            2 -> {
                val obj = target as UnLockByBoost1Dialog
                val listener = obj.listener
                // With no listener the unlock screen is not started, but the dialog is still
                // dismissed. checkNotNull throws if the listener's fragment is detached from its
                // activity.
                if (listener != null) {
                    val fragment = listener.fragment
                    val context = fragment.activity
                    checkNotNull(context)

                    UnLockBoostActivity.Companion.start(
                        context,
                        11113
                    )
                }
                obj.dismiss()
            }

            else -> {
                val obj = target as GoalSelectFragment
                // The index is set before updateSelection so the redraw reflects the new choice.
                obj.selectedIndex = 1
                obj.updateSelection()
            }
        }
    }
}
