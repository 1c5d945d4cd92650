/*
 * Scroll listener that resumes a suspended coroutine the first time the view reports a vertical
 * offset above zero with no horizontal offset. On that event it swaps itself out for
 * EmptyScrollListener and resumes the continuation if it is still active. Other scroll events are
 * ignored.
 */
package app.core;

import androidx.core.widget.NestedScrollView;

import app.strings.NetUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScrollWaiter implements NestedScrollView.OnScrollChangeListener {
    public final AtomicBoolean attachedFlag;
    public final NestedScrollView scrollView;
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public ScrollWaiter(AtomicBoolean attachedFlag, NestedScrollView scrollView, kotlinx.coroutines.CancellableContinuation continuation) {
        this.attachedFlag = attachedFlag;
        this.scrollView = scrollView;
        this.continuation = continuation;
    }

    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        NetUtils.decodeString("", "");
        if (scrollX == 0 && scrollY > 0) {
            kotlinx.coroutines.CancellableContinuation cont = this.continuation;
            // compareAndSet lets only the first qualifying event through, so the listener swap and
            // the resume happen at most once.
            if (this.attachedFlag.compareAndSet(false, true)) {
                scrollView.setOnScrollChangeListener(EmptyScrollListener.INSTANCE);
                if (cont.isActive()) {
                    cont.resumeWith(kotlin.Unit.INSTANCE);
                }
            }
        }
    }
}
