/*
 * A click handler, built on ThrottledViewClick, for a ReminderDialog. It reports onCancel to the
 * dialog's callback when one is set, then closes the dialog through its animated dismissal.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

public final class ReminderButtonClickListener extends ThrottledViewClick {
    public final ReminderDialog dialog;

    public ReminderButtonClickListener(ReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View v) {
        ReminderDialog d = dialog;
        ReminderDialog.Callback2 callback = d.getCallback3();
        // The null check lets the dialog still close when no callback is set.
        if (callback != null) {
            callback.onCancel();
        }
        d.dismissWithAnimation();
    }
}
