/*
 * Throttled click handler that finishes SkinTypeActivity for action 0. Any other value switches a
 * PremiumFragment to layout mode 2, logs an event when the fragment supports plan actions, and
 * refreshes its tabs.
 */
package app.callbacks;

import android.view.View;

import app.context.AppContextHolder;
import app.core.EventLogger;
import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.activity.SkinTypeActivity;
import premium.PremiumFragment;
import app.strings.NetUtils;

public final class SkinTypeClickHandler extends ThrottledViewClick {
    public final int actionType;
    public final Object target;

    public SkinTypeClickHandler(Object obj, int i) {
        super();
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void onThrottledClick(View view) {
        switch (actionType) {
            case 0:
                ((SkinTypeActivity) this.target).finish();
                return;
            default:
                PremiumFragment premiumFragment = (PremiumFragment) this.target;
                // Same sequence as the premium branch of SkinTypeActionHandler but with mode 2;
                // updateTabState runs after logging, whether or not the event is sent.
                premiumFragment.setLayoutMode(2);
                if (premiumFragment.supportsPlanActions()) {
                    EventLogger.logEvent(AppContextHolder.get(),
                            NetUtils.decodeString("", ""), premiumFragment.buildEventName(true));
                }
                premiumFragment.updateTabState();
                return;
        }
    }
}
