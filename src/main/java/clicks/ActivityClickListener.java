package clicks;

import android.view.View;

import face.yoga.exercise.massage.skincare.activity.GuideActivity;
import face.yoga.exercise.massage.skincare.activity.Welcome2Activity;
import utils.OnSingleClickListener;

/** Clicks on the welcome screen. kind 1: moves on to the guide at once, as the close button does. */
public final class ActivityClickListener extends OnSingleClickListener {
    public final Welcome2Activity activity;
    public final int kind;

    public ActivityClickListener(Welcome2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSingleClick(View view) {
        if (kind != 1 || activity.isClosing() || activity.isNavigating) {
            return;
        }
        activity.holdAutoNext = false;
        activity.isNavigating = true;
        GuideActivity.Companion.start(activity);
        activity.finish();
    }
}
