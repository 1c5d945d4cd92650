/*
 * A click handler, built on ThrottledViewClick, for a ScanCosmeticDialog. It calls the dialog
 * callback's onCancel when one is set and then dismisses the dialog.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

public final class ScanCosmeticConfirmListener extends ThrottledViewClick {
    public final ScanCosmeticDialog dialog;

    public ScanCosmeticConfirmListener(ScanCosmeticDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View v) {
        ScanCosmeticDialog d = dialog;
        LifecycleDialog.DialogCallback cb = d.callback;
        // Without a callback the click still closes the dialog; only the notification is skipped.
        if (cb != null) {
            cb.onCancel();
        }
        d.dismiss();
    }
}
