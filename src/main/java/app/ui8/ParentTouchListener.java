/*
 * Stops the parent from intercepting touches while a gesture is on the view, and releases it when
 * the finger lifts. The event is never consumed.
 */
package app.ui8;

import android.view.MotionEvent;
import android.view.View;

public final class ParentTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ActionDetailFragment.Companion factory = ActionDetailFragment.Companion;
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // Masking with 255 yields the action code, and 1 is ACTION_UP.
        if ((motionEvent.getAction() & 255) == 1) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }
        return false;
    }
}
