/*
 * Runnable that animates the captured scroll view back to its origin over 250 ms by scrolling by
 * the negated current offsets; for example, from y 800 it scrolls by -800.
 */
package app.core;

import androidx.core.widget.NestedScrollView;

public final class ScrollToTopRunnable implements Runnable {
    public final NestedScrollView scrollView;

    public ScrollToTopRunnable(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        NestedScrollView view = this.scrollView;
        view.smoothScrollBy(0 - view.getScrollX(), 0 - view.getScrollY(), 250);
    }
}
