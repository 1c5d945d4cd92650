/*
 * Forwards every touch on a view to InMobiAdActivity.c with the held activity. The boolean that
 * call returns becomes this listener's answer to whether the touch was consumed.
 */
package app.ads.activity;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class ActivityTouchListener implements View.OnTouchListener {
    public final InMobiAdActivity activity;

    public ActivityTouchListener(InMobiAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return InMobiAdActivity.c(activity, view, event);
    }
}
