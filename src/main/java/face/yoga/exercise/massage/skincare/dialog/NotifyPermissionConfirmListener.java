/*
 * Throttled click handler for the notification permission dialog: it calls onConfirm on the
 * dialog's listener, then dismisses it; getListener() is dereferenced without a null check, so it
 * must return non-null.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

public final class NotifyPermissionConfirmListener extends ThrottledViewClick {
    public final NotifyPermissionDialog dialog;

    public NotifyPermissionConfirmListener(NotifyPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onThrottledClick(View v) {
        NotifyPermissionDialog d = dialog;
        d.getListener().onConfirm();
        d.dismiss();
    }
}
