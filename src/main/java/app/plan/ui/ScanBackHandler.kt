/*
 * Handles the two ResultDialog buttons for a scan result fragment. Confirm stops the analysis and
 * triggers the host ScanActivity's back action, and cancel goes through the fragment class's own
 * navigate-back helper.
 */
package app.plan.ui

import guide.BaseScanResultFragment
import app.dialog.ResultDialog
import face.yoga.exercise.massage.skincare.activity.ScanActivity

// ════════════════════════════════════════════════════════════════════════════
// ScanBackHandler  —  ResultDialog callback for BaseScanResultFragment
// ════════════════════════════════════════════════════════════════════════════
class ScanBackHandler(
    val fragment: BaseScanResultFragment
) : ResultDialog.ResultDialogCallback {

    override fun onConfirm() {
        // Stop any in-progress analysis, then navigate back
        fragment.cancelAnalysis()
        fragment.dispatchState()
        (fragment.activity as ScanActivity).onBackPressed()
    }

    /**
     * Unlike onConfirm, this path does not call cancelAnalysis; navigation is handed to
     * BaseScanResultFragment.navigateBack.
     */
    override fun onCancel() {
        BaseScanResultFragment.navigateBack(fragment)
    }
}
