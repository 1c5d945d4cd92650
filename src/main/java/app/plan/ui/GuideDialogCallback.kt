/*
 * Confirming the guide dialog restarts GuideActivity through startWithDefaults, but only while the
 * fragment is still attached and hosted by GuideActivity.
 */
package app.plan.ui

import app.dialog.GuideDialog
import face.yoga.exercise.massage.skincare.activity.GuideActivity

internal class GuideDialogCallback(val fragment: ScanFragment) : GuideDialog.GuideDialogListener {

    override fun onCancel() {}

    override fun onConfirm() {
        if (!fragment.isDetached && !fragment.isRemoving) {
            if (fragment.activity is GuideActivity) {
                GuideActivity.startWithDefaults(fragment.activity as GuideActivity, 1, null, 30)
            }
        }
    }
}
