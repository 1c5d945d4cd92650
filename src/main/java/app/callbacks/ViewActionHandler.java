/*
 * Throttled click handler: action 0 opens the scoring dialog of CosmeticDetailActivity with null
 * and logs an event with the activity as context; any other value tells a PaySuccessFragment to
 * notify its pay activity.
 */
package app.callbacks;

import android.view.View;

import app.core.EventLogger;
import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity;
import app.iap.discount.PaySuccessFragment;
import app.strings.NetUtils;

public final class ViewActionHandler extends ThrottledViewClick {
    public final int actionType;
    public final Object target;

    public ViewActionHandler(Object obj, int i) {
        super();
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void onThrottledClick(View view) {
        Object obj = this.target;
        switch (actionType) {
            case 0:
                CosmeticDetailActivity activity = (CosmeticDetailActivity) obj;
                activity.showScoringDialog(null);
                EventLogger.logEvent(activity, NetUtils.decodeString("", ""), "");
                return;
            default:
                PaySuccessFragment fragment = (PaySuccessFragment) obj;
                // Notification needs an attached fragment; when detached, the click does nothing.
                if (fragment.getActivity() != null) {
                    fragment.notifyPayActivity();
                    return;
                }
                return;
        }
    }
}
