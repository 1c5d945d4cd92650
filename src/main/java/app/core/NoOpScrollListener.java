package app.core;

import androidx.core.widget.NestedScrollView;

import app.strings.NetUtils;

public final class NoOpScrollListener implements NestedScrollView.d_2 {
    public static final NoOpScrollListener INSTANCE = new NoOpScrollListener();

    @Override
    public final void a(NestedScrollView nestedScrollView, int scrollX, int scrollY) {
        NetUtils.decodeString("", "");
    }
}
