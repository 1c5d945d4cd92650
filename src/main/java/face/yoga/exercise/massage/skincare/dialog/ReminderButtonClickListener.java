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
        ReminderDialog.ReminderCallback callback = d.callback;
        if (callback != null) {
            callback.onButtonClick();
        }
        d.close();
    }
}
