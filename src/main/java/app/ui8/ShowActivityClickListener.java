/*
 * On a throttled click, logs an event and sends feedback with an empty string argument, but only
 * when the recommendations fragment has an activity. A detached fragment ignores the click.
 */
package app.ui8;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.EventLogger;
import app.core.FeedbackHelper;
import app.core.ThrottledViewClick;
import app.strings.NetUtils;

public final class ShowActivityClickListener extends ThrottledViewClick {
    public final RecommendationsFragment fragment;

    public ShowActivityClickListener(RecommendationsFragment recommendationsFragment) {
        this.fragment = recommendationsFragment;
    }

    @Override // app.core.ThrottledViewClick
    public final void onThrottledClick(View view) {
        RecommendationsFragment recommendationsFragment = this.fragment;
        FragmentActivity activity = recommendationsFragment.getActivity();
        if (activity != null) {
            // The event is logged before sending, so it is recorded even if sendFeedback throws.
            EventLogger.logEvent(recommendationsFragment.getContext(), NetUtils.decodeString("", ""), "");
            FeedbackHelper.launcher.getClass();
            FeedbackHelper.FeedbackLauncher.sendFeedback(activity, "");
        }
    }
}
