/*
 * Function that, when invoked with a Throwable, replaces the captured view's scroll listener with
 * the shared NoOpScrollListener. This detaches whatever listener was set before.
 */
package app.core;

import androidx.core.widget.NestedScrollView;

public final class ScrollListenerSetter implements kotlin.jvm.functions.Function1 {
    public final NestedScrollView scrollView;

    public ScrollListenerSetter(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable it = (Throwable) obj;
        this.scrollView.setOnScrollChangeListener(NoOpScrollListener.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
