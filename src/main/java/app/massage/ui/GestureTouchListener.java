/*
 * Routes every non-null touch event to the owner's gesture detector, when one is set, and returns
 * true so the view keeps receiving the gesture. A null event is declined with false.
 */
package app.massage.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final MaskAnimationController owner;

    public GestureTouchListener(MaskAnimationController maskAnimationController) {
        this.owner = maskAnimationController;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event == null) {
            return false;
        }
        GestureDetector gestureDetector = this.owner.gestureDetector;
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
