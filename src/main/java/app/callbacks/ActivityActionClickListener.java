/*
 * Click handler that maps an int action onto a BaseActivity. Action 0 drives the coach-choice
 * purchase, 1 finishes an UnLockBoostActivity with result code 1115, 2 advances a guide page, and
 * any other value stores skin-type index 0 and advances. For action 0 the flow builds a session
 * key, logs it, may send a one-time core event, and then takes one of two purchase paths depending
 * on FlagCache.isEnabled. Every branch casts the activity to a subclass, so the action must match
 * the activity's real type.
 */
package app.callbacks;

import android.view.View;

import app.core.FlagCache;
import app.core.AppCoreEventUtils;
import app.core.PurchaseHelper;
import app.core.PurchaseUtils;
import app.core.ThrottledViewClick;
import app.strings.NetUtils;
import app.ui.exercise.GuideBaseActivity;
import base.BaseActivity;
import app.subscription.SubscriptionChecker;
import com.google.gson.avo.module.WorkoutData;
import face.yoga.exercise.massage.skincare.activity.CoachChooseActivity;
import face.yoga.exercise.massage.skincare.activity.UnLockBoostActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSkinTypeActivity;
import app.core.EventLogger;

public final class ActivityActionClickListener extends ThrottledViewClick {
    public final int action;
    public final BaseActivity target;

    public ActivityActionClickListener(BaseActivity baseActivity, int action) {
        super();
        this.action = action;
        this.target = baseActivity;
    }

    @Override
    public final void onThrottledClick(View view) {
        final BaseActivity baseActivity = this.target;
        switch (action) {
            case 0:
                CoachChooseActivity activity = (CoachChooseActivity)this.target;
                CoachChooseActivity caActivity = activity;
                boolean isFree;
                // The same session key goes into the logged event and into whichever purchase
                // callback is built below, so both refer to one session.
                String sessionKey = caActivity.buildSessionKey();
                EventLogger.logEvent(caActivity, NetUtils.decodeString("", ""), sessionKey);
                WorkoutData data = caActivity.workout;
                // With no workout loaded the core event is skipped, but the purchase still goes
                // ahead. getId is called here without its value being used.
                if (data != null) {
                    data.getId();
                    boolean isSelected = caActivity.selected;
                    // isFree is the inverse of selected, so the one-time core event fires only
                    // when the coach is selected.
                    isFree = !isSelected;
                    if (!isFree) {
                        AppCoreEventUtils.sendCoreEventOnce(NetUtils.decodeString("", ""));
                    }
                }
                // When the flag holds, PurchaseUtils.purchaseSubscription runs with a
                // CoachChooseCallback. Otherwise the shared PurchaseHelper instance runs purchase
                // with a CoachChooseDialogCallback and a product string chosen by subscription
                // state.
                if (FlagCache.isEnabled(caActivity)) {
                    PurchaseUtils.purchaseSubscription(new CoachChooseCallback(caActivity, sessionKey), caActivity);
                } else {
                    PurchaseHelper purchaseHelper = PurchaseHelper.instance;
                    String s1;
                    String s2;
                    if (SubscriptionChecker.isSubscribed(caActivity)) {
                        s1 = "";
                        s2 = "";
                    } else {
                        s1 = "";
                        s2 = "";
                    }
                    purchaseHelper.purchase(caActivity, new CoachChooseDialogCallback(caActivity, sessionKey), NetUtils.decodeString(s1,s2));
                }
                return;
            case 1:
                UnLockBoostActivity unlockActivity = (UnLockBoostActivity)baseActivity;
                // setResult is called before finish so the caller receives code 1115 as this
                // activity's result.
                unlockActivity.setResult(1115);
                unlockActivity.finish();
                return;
            case 2:
                GuideBaseActivity gbActivity = (GuideBaseActivity)baseActivity;
                // onPageHidden runs before onNextClicked, the same order the skin-type branch
                // below uses.
                gbActivity.onPageHidden();
                gbActivity.onNextClicked();
                return;
            default:
                final GuideSkinTypeActivity skinActivity = (GuideSkinTypeActivity)baseActivity;
                // Index 0 is stored and the check states are refreshed before the page is left, so
                // the choice is already set when onNextClicked moves on. GuideClickListener runs
                // the same sequence with index 3.
                skinActivity.selectedIndex = 0;
                skinActivity.refreshCheckStates();
                skinActivity.onPageHidden();
                skinActivity.onNextClicked();
                return;
        }
    }
}
