/*
 * Dismisses the coach upgrade dialog on a throttled click. If a callback is set, it then calls
 * onCancel. This is the same sequence as the confirm listener, so both buttons reach the callback
 * in an identical way.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.view.View;

import app.core.ThrottledViewClick;
import app.strings.NetUtils;

public final class CoachUpgradeDismissClickListener extends ThrottledViewClick {
    public final CoachUpgradeDialog dialog;

    public CoachUpgradeDismissClickListener(CoachUpgradeDialog coachUpgradeDialog) {
        this.dialog = coachUpgradeDialog;
    }

    @Override
    public final void onThrottledClick(View view) {
        NetUtils.decodeString("", "");
        int defaultFlag = CoachUpgradeDialog.DEFAULT_FLAG;
        CoachUpgradeDialog coachUpgradeDialog = this.dialog;
        coachUpgradeDialog.dismiss();
        LifecycleDialog.DialogCallback dialogCallback = coachUpgradeDialog.callback;
        if (dialogCallback != null) {
            dialogCallback.onCancel();
        }
    }
}
