/*
 * Closes the coach upgrade dialog on a throttled click. If a callback is set, it then reports a
 * pay result with a null payload. Dismissal comes first, so the callback runs after dismiss has
 * already been called.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.view.View;

import app.core.ThrottledViewClick;
import app.strings.NetUtils;

public final class CoachUpgradeCancelClickListener extends ThrottledViewClick {
    public final CoachUpgradeDialog dialog;

    public CoachUpgradeCancelClickListener(CoachUpgradeDialog coachUpgradeDialog) {
        this.dialog = coachUpgradeDialog;
    }

    @Override
    public final void onThrottledClick(View view) {
        NetUtils.decodeString("", "");
        int defaultFlag = CoachUpgradeDialog.DEFAULT_FLAG;
        CoachUpgradeDialog dialog = this.dialog;
        dialog.dismiss();
        LifecycleDialog.DialogCallback callback = dialog.callback;
        if (callback != null) {
            callback.onPayResult(null);
        }
    }
}
