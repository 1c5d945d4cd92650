/*
 * A click handler, built on ThrottledViewClick, that tells a PermissionDialog's listener onCancel
 * and then dismisses the dialog.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

public final class PermissionDenyListener extends ThrottledViewClick {
    public final PermissionDialog dialog;

    public PermissionDenyListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View v) {
        PermissionDialog d = dialog;
        // The listener is told before dismiss, so it runs while the dialog is still showing.
        d.listener.onCancel();
        d.dismiss();
    }
}
