/*
 * Touch listener that returns the result of F7_2.a, so that method decides whether the event is
 * consumed.
 */
package app.callback2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.F7_2;

public final class TouchHandler
        implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return F7_2.a(view, motionEvent);
    }
}
