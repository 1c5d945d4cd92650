package app.core;

import androidx.core.widget.NestedScrollView;

public final class ScrollListenerSetter implements Se.l_2 {
    public final NestedScrollView scrollView;

    public ScrollListenerSetter(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable it = (Throwable) obj;
        this.scrollView.setOnScrollChangeListener(NoOpScrollListener.INSTANCE);
        return Fe.q_2.a;
    }
}
