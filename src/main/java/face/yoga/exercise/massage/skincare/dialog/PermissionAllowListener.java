/*
 * A click handler, built on ThrottledViewClick, that tells a PermissionDialog's listener onConfirm
 * and then dismisses the dialog.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

public final class PermissionAllowListener extends ThrottledViewClick {
    public final PermissionDialog dialog;

    public PermissionAllowListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View v) {
        PermissionDialog d = dialog;
        // listener is read with no null check, so it has to be set before the button is clickable.
        d.listener.onConfirm();
        d.dismiss();
    }
}
