package app.ui8

import face.yoga.exercise.massage.skincare.dialog.LifecycleDialog
import org.json.JSONObject

/** The analysis hint was confirmed: the cosmetic tab offers the reminders next. */
class PageDismissListener(private val fragment: MainTabFragment) : LifecycleDialog.DialogCallback {
    override fun onPayResult(obj: JSONObject?) {
        fragment.showNotifyPermissionDialog(false)
    }

    override fun onCancel() {}
}
