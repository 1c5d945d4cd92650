/*
 * Click handler whose int action picks one of three behaviours on a target held as Object. Action
 * 0 tracks an event for a CoachChooseActivity and finishes it. Action 1 starts a purchase from an
 * UnLockBoostActivity. Any other value runs a NumberPickerDialog's callback and then dismisses the
 * dialog. Each branch casts the target without a check, so the action must match the target's real
 * type or a ClassCastException is thrown.
 */
package app.callbacks;

import android.view.View;

import app.core.PurchaseHelper;
import app.core.ThrottledViewClick;
import app.dialog.NumberPickerDialog;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.CoachChooseActivity;
import face.yoga.exercise.massage.skincare.activity.UnLockBoostActivity;

public final class ActionClickListener8 extends ThrottledViewClick {
    public final int action;
    public final Object target;

    public ActionClickListener8(Object dialog, int action) {
        super();
        this.action = action;
        this.target = dialog;
    }

    @Override
    public final void onThrottledClick(View view) {
        switch (action) {
            case 0:
                String s = NetUtils.decodeString("", "");
                final CoachChooseActivity caActivity = (CoachChooseActivity)target;
                // The event is tracked before finish, while the activity is still alive.
                CoachChooseActivity.trackEvent(caActivity, s);
                caActivity.finish();
                return;
            case 1:
                final UnLockBoostActivity unlockActivity = (UnLockBoostActivity)target;
                // isFree is true only when unlockMode is 0. It goes into the UnlockBoostCallback,
                // which startPurchase receives together with the activity.
                boolean isFree = unlockActivity.unlockMode == 0;
                final UnlockBoostCallback callback = new UnlockBoostCallback(unlockActivity, isFree);
                boolean justSub;
                if (unlockActivity.unlockMode == 0){
                    justSub= true;
                    PurchaseHelper.startPurchase(callback, unlockActivity, NetUtils.decodeString("", ""), justSub);
                } else {
                    justSub= true;
                    PurchaseHelper.startPurchase(callback, unlockActivity, NetUtils.decodeString("", ""), justSub);
                }
                return;
            default:
                final NumberPickerDialog npDialog = (NumberPickerDialog)target;
                // The callback runs before dismiss, so it runs while the dialog is still shown.
                npDialog.callback.invoke();
                npDialog.dismiss();
                return;
        }
    }
}
