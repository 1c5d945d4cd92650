/*
 * Touch listener whose consumed-or-not answer comes entirely from the static Xb_2.a.
 */
package app.callback2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.Xb_2;

public final class TouchListener
        implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return Xb_2.a(view, motionEvent);
    }
}
