/*
 * Opens the feedback flow for ManageSubActivity on a click from the ThrottledViewClick base,
 * passing an empty string as the second argument of sendFeedback.
 */
package app.callbacks;

import android.view.View;

import app.core.FeedbackHelper;
import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.activity.ManageSubActivity;

public final class ManageSubClickListener extends ThrottledViewClick {
    public final ManageSubActivity activity;

    public ManageSubClickListener(ManageSubActivity act) {
        this.activity = act;
    }

    @Override
    public void onThrottledClick(View view) {
        FeedbackHelper.FeedbackLauncher.sendFeedback(this.activity, "");
    }
}
