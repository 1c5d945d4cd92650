/*
 * Throttled click handler keyed by actionType: 0 selects skin type 0 on SkinTypeActivity, 1 opens
 * promotions on a PromotionViewHolder with 25 and false, and any other value switches a
 * PremiumFragment to layout mode 0.
 */
package app.callbacks;

import android.view.View;

import app.context.AppContextHolder;
import app.core.EventLogger;
import app.calendar.PromotionViewHolder;
import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.activity.SkinTypeActivity;
import premium.PremiumFragment;
import app.strings.NetUtils;

public final class SkinTypeActionHandler extends ThrottledViewClick {
    public final int actionType;
    public final Object target;

    public SkinTypeActionHandler(Object obj, int i) {
        super();
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void onThrottledClick(View view) {
        switch (actionType) {
            case 0:
                SkinTypeActivity skinTypeActivity = (SkinTypeActivity) target;
                skinTypeActivity.selectedType = 0;
                skinTypeActivity.updateCheckStates();
                return;
            case 1:
                ((PromotionViewHolder) target).openPromotions(25, false);
                return;
            default:
                PremiumFragment premiumFragment = (PremiumFragment) target;
                // The mode is set first, then an event named by buildEventName(true) is logged
                // only when supportsPlanActions() holds; updateTabState runs last in every case so
                // the tabs show mode 0.
                premiumFragment.setLayoutMode(0);
                if (premiumFragment.supportsPlanActions()) {
                    EventLogger.logEvent(AppContextHolder.get(),
                            NetUtils.decodeString("", ""), premiumFragment.buildEventName(true));
                }
                premiumFragment.updateTabState();
                return;
        }
    }
}
