/*
 * Marks a GuideScanningActivity as leaving once the scan tips dialog closes by setting isLeaving
 * to true; ScanTipListener clears that flag before showing the dialog.
 */
package app.ui4;

import android.content.DialogInterface;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity;

public final class ScanDismissListener implements DialogInterface.OnDismissListener {

    public final GuideScanningActivity activity;

    public ScanDismissListener(GuideScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.isLeaving = true;
    }
}
