/*
 * Touch listener that stops a view's parent from taking over its gestures. Returning false leaves
 * each event to the view's own handling.
 */
package app.carousel.animation;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import face.yoga.exercise.massage.skincare.views.FeedBackView;

public final class ParentTouchInterceptor implements View.OnTouchListener {
    // Keeps the parent from intercepting touches until the finger is lifted
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int defaultMode = FeedBackView.defaultMode;
        ViewParent parent = view.getParent();
        parent.requestDisallowInterceptTouchEvent(true);
        int action = event.getAction();
        // Masking with 255 drops the pointer index; action 1 is ACTION_UP, so only a lift releases
        // the parent, while a cancel does not.
        if ((action & 255) == 1) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }

        return false;
    }
}
