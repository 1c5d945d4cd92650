/*
 * Creates a non-cancelable dialog that asks the user to allow notifications, with the app name
 * inserted into its message. NotifyFactory.create inflates the layout, formats the message text,
 * and attaches one listener to confirm and another to no_thanks; onStart then applies window
 * settings through LifecycleDialog.configureWindow.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.app.Activity
import android.widget.TextView
import app.callbacks.ViewBundleHelper
import face.yoga.exercise.massage.skincare.R

class NotifyPermissionDialog(
    val activity: Activity,
    val listener: NotifyConfirmListener?
) : LifecycleDialog(activity, R.style.common_dialog) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onStart() {
        super.onStart()
        LifecycleDialog.configureWindow(this, true, 0f, 2)
    }

    object NotifyFactory {
        @JvmStatic
        fun create(activity: Activity, listener: NotifyConfirmListener?): NotifyPermissionDialog {
            val formatArgs = arrayOfNulls<Any>(1)
            val dialog = NotifyPermissionDialog(activity, listener)
            // Not cancelable, so the back key cannot close it and only the button listeners can.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.notify_permission_dialog)

            val confirm = dialog.findViewById<TextView>(R.id.confirm)
            val message = dialog.findViewById<TextView>(R.id.message)
            val maybeText = dialog.findViewById<TextView>(R.id.maybe_later)
            val noThanksText = dialog.findViewById<TextView>(R.id.no_thanks)

            val rawMessage = dialog.activity.getString(R.string.hq_get_notify)
            formatArgs[0] = dialog.activity.getString(R.string.app_name)
            // The single format argument is the app name, placed into the hq_get_notify string.
            message.text = ViewBundleHelper.formatString(formatArgs, 1, rawMessage, "", "")

            confirm.setOnClickListener(NotifyPermissionConfirmListener(dialog))
            noThanksText.setOnClickListener(NotifyPermissionNoOpListener(dialog))
            return dialog
        }
    }

    interface NotifyConfirmListener {
        fun onConfirm()
    }
}
