/*
 * When the rest progress dialog reports completion, clears the rest state on the shared App.app
 * instance and then posts a ViewTaskRunnable of type 3 to the activity's UI thread.
 */
package app.callbacks;

import android.app.Activity;

import face.yoga.exercise.massage.skincare.App;
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity;
import face.yoga.exercise.massage.skincare.dialog.RestProgressDialog;
import app.ads.ViewTaskRunnable;

public final class RestDialogCallback implements RestProgressDialog.Callback2
{
    public final Activity activity;

    public RestDialogCallback(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onComplete()
    {
        App.app.setRestState(null);
        Activity activity = this.activity;
        activity.runOnUiThread(new ViewTaskRunnable(activity, 3));
    }
}
