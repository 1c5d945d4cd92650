/*
 * Throttled click handler for ActionPauseActivity. It sets RateAppHelper.rateFlag, opens feedback
 * for the activity, and logs one of two events depending on whether the workout is custom.
 */
package app.callbacks;

import android.view.View;

import app.core.FeedbackHelper;
import app.core.RateAppHelper;
import app.core.ThrottledViewClick;
import app.strings.NetUtils;
import app.core.EventLogger;
import face.yoga.exercise.massage.skincare.activity.ActionPauseActivity;

public final class PauseClickListener extends ThrottledViewClick {
    public final ActionPauseActivity activity;

    public PauseClickListener(ActionPauseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        // A static flag; nothing in this handler clears it again.
        RateAppHelper.rateFlag = true;
        FeedbackHelper.launcher.getClass();
        ActionPauseActivity activity = this.activity;
        FeedbackHelper.FeedbackLauncher.sendFeedback(activity, "");

        String customEvent = NetUtils.decodeString("", "");
        String defaultEvent = NetUtils.decodeString("", "");
        int flag = ActionPauseActivity.DEFAULT_FLAG;
        // Custom workouts log customEvent and all others log defaultEvent, each with an empty
        // value.
        EventLogger.log(activity, !activity.isCustomWorkout() ? defaultEvent : customEvent, "");
    }
}
