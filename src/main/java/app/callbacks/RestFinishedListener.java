/*
 * Callback for the rest-progress dialog that, once resting completes, posts an ActionRunnable with
 * action 1 for PlanActivity through runOnUiThread, so the runnable runs on the main thread
 * whichever thread calls onComplete.
 */
package app.callbacks;

import android.app.Activity;

import face.yoga.exercise.massage.skincare.activity.PlanActivity;
import face.yoga.exercise.massage.skincare.dialog.RestProgressDialog;
import app.tasks2.ActionRunnable;

public final class RestFinishedListener implements RestProgressDialog.Callback2 {
    public final PlanActivity activity;

    public RestFinishedListener(PlanActivity planActivity) {
        this.activity = planActivity;
    }

    @Override
    public final void onComplete() {
        Activity activity = this.activity;
        activity.runOnUiThread(new ActionRunnable(activity, 1));
    }
}
