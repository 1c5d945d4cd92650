/*
 * Finishes the ScanCosmeticActivity when its ScanBottomSheetDialog is dismissed, unless the
 * dialog's getDismissed flag is already true.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.dialog.ScanBottomSheetDialog;
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity;

public final class ScanCosmeticDismissListener implements DialogInterface.OnDismissListener {

    public final ScanCosmeticActivity activity;
    public final ScanBottomSheetDialog dialog;

    public ScanCosmeticDismissListener(ScanBottomSheetDialog scanBottomSheetDialog, ScanCosmeticActivity scanCosmeticActivity) {
        this.dialog = scanBottomSheetDialog;
        this.activity = scanCosmeticActivity;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        ScanCosmeticActivity.Launcher companion = ScanCosmeticActivity.Launcher;
        // Only a false getDismissed value leads to finish; a true value leaves the activity open.
        if (!this.dialog.getDismissed()) {
            this.activity.finish();
        }
    }
}
