/*
 * A click handler, built on ThrottledViewClick, for a Permission2Dialog button. It calls the
 * listener's onNegative and then dismisses the dialog.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

public final class Permission2ConfirmListener extends ThrottledViewClick {
    public final Permission2Dialog dialog;

    public Permission2ConfirmListener(Permission2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View v) {
        Permission2Dialog d = dialog;
        // getListener() is used without a null check, so a listener must be set before this click
        // can happen.
        d.getListener().onNegative();
        d.dismiss();
    }
}
