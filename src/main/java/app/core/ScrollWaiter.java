package app.core;

import androidx.core.widget.NestedScrollView;

import app.strings.NetUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScrollWaiter implements NestedScrollView.d_2 {
    public final AtomicBoolean attachedFlag;
    public final NestedScrollView scrollView;
    public final df.j_2 continuation;

    public ScrollWaiter(AtomicBoolean attachedFlag, NestedScrollView scrollView, df.j_2 continuation) {
        this.attachedFlag = attachedFlag;
        this.scrollView = scrollView;
        this.continuation = continuation;
    }

    @Override
    public final void a(NestedScrollView v, int scrollX, int scrollY) {
        NetUtils.decodeString("", "");
        if (scrollX == 0 && scrollY > 0) {
            df.j_2 cont = this.continuation;
            if (this.attachedFlag.compareAndSet(false, true)) {
                scrollView.setOnScrollChangeListener(EmptyScrollListener.INSTANCE);
                if (cont.w()) {
                    cont.resumeWith(kotlin.Unit.INSTANCE);
                }
            }
        }
    }
}
