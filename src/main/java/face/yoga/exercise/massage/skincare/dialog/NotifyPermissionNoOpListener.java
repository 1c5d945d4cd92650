/*
 * Throttled click handler that only dismisses the notification permission dialog.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

public final class NotifyPermissionNoOpListener extends ThrottledViewClick {
    public final NotifyPermissionDialog dialog;

    public NotifyPermissionNoOpListener(NotifyPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onThrottledClick(View v) {
        NotifyPermissionDialog d = dialog;
        // getClass() calls no listener method; it only dereferences the result, so a null listener
        // throws NullPointerException before dismiss.
        d.getListener().getClass();
        d.dismiss();
    }
}
