/*
 * Scroller that ignores any requested time and runs every scroll for its duration field, so a
 * pager using it animates at a set speed; duration is 0 until a caller assigns it.
 */
package app.carousel.animation;

import android.content.Context;
import android.widget.Scroller;

public final class DurationScroller extends Scroller {
    public int duration;

    public DurationScroller(Context context) {
        super(context);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    // Always uses the configured duration instead of the requested one
    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
