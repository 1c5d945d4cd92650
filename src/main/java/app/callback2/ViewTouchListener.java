/*
 * Touch listener picked by kind. Kind 0 delegates to the static Y3_2.a and returns its result. Any
 * other kind pauses the owning BasePlanFragment.
 */
package app.callback2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.Y3_2;

import app.anim.BasePlanFragment;

public final class ViewTouchListener
        implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public ViewTouchListener(Object object, int n) {
        this.kind = n;
        this.owner = object;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            default: {
                ((BasePlanFragment) this.owner).setPaused(true);
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after the pause.
                return false;
            }
            case 0: {
                return Y3_2.a((Y3_2) this.owner, view, motionEvent);
            }
        }
    }
}
