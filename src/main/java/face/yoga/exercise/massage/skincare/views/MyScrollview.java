/*
 * A NestedScrollView that reports to an optional ScrollListener the vertical offset on every
 * scroll change and whether a touch is in progress. All touch handling still passes to the base
 * class unchanged. Callers register the listener with setListener; with none set, both hooks only
 * do the base behavior.
 */
package face.yoga.exercise.massage.skincare.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class MyScrollview extends NestedScrollView {

    public ScrollListener listener;

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Only the new vertical offset t is reported; the horizontal and old values are
            // dropped.
            listener.onScrolled(t);
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            // This also fires on every move event, so onTouchStateChanged(true) repeats throughout
            // a drag; other action codes report nothing.
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onTouchStateChanged(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onTouchStateChanged(false);
                }
                break;
        }
        // The result always comes from the base class, so reporting never consumes a touch.
        return super.onTouchEvent(ev);
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onTouchStateChanged(boolean state);

        void onScrolled(int y);
    }
}
