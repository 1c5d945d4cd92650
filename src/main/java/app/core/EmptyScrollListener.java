/*
 * Shared scroll listener that ignores every scroll position; its callback only calls
 * NetUtils.decodeString and discards the result. ScrollWaiter installs it once its wait has fired.
 */
package app.core;

import androidx.core.widget.NestedScrollView;

import app.strings.NetUtils;

public final class EmptyScrollListener implements NestedScrollView.OnScrollChangeListener {
    public static final EmptyScrollListener INSTANCE = new EmptyScrollListener();

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        NetUtils.decodeString("", "");
    }
}
