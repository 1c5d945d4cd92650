/*
 * A NestedScrollView that can swallow touches and returns to the top after its saved state is
 * restored.
 */
package face.yoga.exercise.massage.skincare.views;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public final class NoTouchScrollView extends NestedScrollView {
    public boolean canTouch;
    public boolean pendingScrollReset;

    public NoTouchScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        canTouch = true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // While canTouch is true, which is the default, every event is consumed here and never
        // reaches the scroll view or its children; false lets touches scroll normally.
        if (canTouch) return true;
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // The reset happens once, on the first layout after a restore that finds a nonzero scroll;
        // layouts at scroll 0 leave the flag set.
        if (pendingScrollReset && getScrollY() != 0) {
            pendingScrollReset = false;
            scrollTo(0, 0);
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        super.onRestoreInstanceState(parcelable);
        pendingScrollReset = true;
    }

    public final void setCanTouch(boolean z) {
        canTouch = z;
    }
}
