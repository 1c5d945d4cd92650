package app.core;

import androidx.core.widget.NestedScrollView;

import app.strings.NetUtils;

public final class EmptyScrollListener implements NestedScrollView.d_2 {
    public static final EmptyScrollListener INSTANCE = new EmptyScrollListener();

    @Override
    public final void a(NestedScrollView nestedScrollView, int scrollX, int scrollY) {
        NetUtils.decodeString("", "");
    }
}
