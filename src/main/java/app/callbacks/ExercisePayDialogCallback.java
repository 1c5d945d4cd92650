/*
 * Dialog callback for ExerciseResultActivity: cancelling does nothing, and any pay result launches
 * PayActivity with code 35 from that activity.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity;
import face.yoga.exercise.massage.skincare.dialog.LifecycleDialog;
import face.yoga.exercise.massage.skincare.iap.PayActivity;

import org.json.JSONObject;

public final class ExercisePayDialogCallback implements LifecycleDialog.DialogCallback {

    public final ExerciseResultActivity activity;

    public ExercisePayDialogCallback(ExerciseResultActivity exerciseResultActivity) {
        this.activity = exerciseResultActivity;
    }

    public final void onCancel() {
    }

    /**
     * jSONObject is never read, so a null or empty result opens the same screen.
     */
    public final void onPayResult(JSONObject jSONObject) {
        PayActivity.Companion.getClass();
        PayActivity.Launcher.launch(35, this.activity);
    }
}
