package app.ui.exercise

import app.dialog.ResultDialog

/** The answer to the failed-analysis dialog: try the scan again, or leave the page. */
class NativeAdCards(private val activity: ScanResultActivity) : ResultDialog.ResultDialogCallback {
    override fun onConfirm() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.scanButton?.performClick()
        }
    }

    override fun onCancel() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.handleBackNavigation()
        }
    }
}
