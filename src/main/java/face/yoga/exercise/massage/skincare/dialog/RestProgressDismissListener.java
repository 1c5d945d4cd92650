/*
 * A click handler, built on ThrottledViewClick, that hands an ActionTask for the
 * RestProgressDialog to a background runner and then dismisses the dialog.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.calendar.ActionTask;
import app.locale.util.CompatUtils;
import app.core.ThrottledViewClick;

import android.view.View;

public final class RestProgressDismissListener extends ThrottledViewClick {
    public final RestProgressDialog dialog;

    public RestProgressDismissListener(RestProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View v) {
        RestProgressDialog d = dialog;
        CompatUtils.runInBackground(new ActionTask(d, 1), 31);
        // Dismiss follows at once and does not wait for the task, so the task may still be running
        // after the dialog has closed.
        d.dismiss();
    }
}
