/*
 * Shared scroll listener that does nothing with scroll events beyond calling
 * NetUtils.decodeString. ScrollListenerSetter swaps it in to detach whatever listener was set
 * before.
 */
package app.core;

import androidx.core.widget.NestedScrollView;

import app.strings.NetUtils;

public final class NoOpScrollListener implements NestedScrollView.OnScrollChangeListener {
    public static final NoOpScrollListener INSTANCE = new NoOpScrollListener();

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        NetUtils.decodeString("", "");
    }
}
