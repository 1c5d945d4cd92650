/*
 * Throttled click handler on a GuideSkinConcernsActivity that routes by subscription status. VIP
 * users go straight to ScanActivity with the activity's current step. Everyone else is sent to
 * PayActivity with argument 20.
 */
package app.ui4;

import android.view.View;

import app.subscription.SubscriptionChecker;
import app.core.ThrottledViewClick;

import face.yoga.exercise.massage.skincare.activity.ScanActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSkinConcernsActivity;
import face.yoga.exercise.massage.skincare.iap.PayActivity;

public final class SkinConcernsClickListener extends ThrottledViewClick {

    public final GuideSkinConcernsActivity activity;

    public SkinConcernsClickListener(GuideSkinConcernsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        if (SubscriptionChecker.isVip(activity)) {
            // If VIP, start the scanning activity
            ScanActivity.Launcher launcher = ScanActivity.Companion;
            // step is read at click time, so the scan starts from whatever step the activity holds
            // at that moment.
            int i = activity.step;
            launcher.getClass();

            ScanActivity.Launcher.start(activity, i);
        } else {
            // If not VIP, launch PayActivity
            PayActivity.Companion.getClass();

            PayActivity.Launcher.launch(20, activity);
        }
    }
}
