/*
 * Click handler on the insight list screen that logs an event and then opens the feedback flow
 * through FeedbackHelper with an empty extra argument.
 */
package app.callbacks;

import app.core.EventLogger;
import app.core.FeedbackHelper;
import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.activity.InsightViewAllActivity;
import app.strings.NetUtils;

public final class InsightViewAllClick extends ThrottledViewClick {
    
    public final InsightViewAllActivity activity;
    
    public InsightViewAllClick(InsightViewAllActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onThrottledClick(android.view.View p0) {
        EventLogger.log(activity, NetUtils.decodeString("",""), "");
        // sendFeedback is static and takes the activity as its context.
        FeedbackHelper.launcher.getClass(); FeedbackHelper.FeedbackLauncher.sendFeedback((activity), "");
    }
}
