/*
 * Handles a throttled click on the analysis hint dialog. If a callback is set, it reports a pay
 * result with a null payload, and then it dismisses the dialog.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.view.View;

import app.core.ThrottledViewClick;

public final class AnalysisHintClickListener extends ThrottledViewClick {
    public final AnalysisHintDialog dialog;

    public AnalysisHintClickListener(AnalysisHintDialog analysisHintDialog) {
        this.dialog = analysisHintDialog;
    }

    @Override
    public final void onThrottledClick(View view) {
        AnalysisHintDialog analysisHintDialog = this.dialog;
        LifecycleDialog.DialogCallback dialogCallback = analysisHintDialog.callback;
        // The callback is optional, so the dialog still closes when no callback was set.
        if (dialogCallback != null) {
            dialogCallback.onPayResult(null);
        }
        analysisHintDialog.dismiss();
    }
}
