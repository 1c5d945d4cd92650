package ads.view;

import androidx.core.widget.NestedScrollView;

import app.strings.NetUtils;
import app.plan.ui.RecommendFragment;
import app.ui3.MediaPlayer2;
import app.ui3.PlayerEngine;
import media.EventQueue;

public final class ScrollCallback implements ListenerDispatcher.Event, EventQueue.Event, NestedScrollView.d_2 {

    // fragment for scroll events, player for listener events
    public final Object owner;

    public ScrollCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void a(NestedScrollView nestedScrollView, int i, int i2) {
        String str = "";
        NetUtils.decodeString(str, str);
        RecommendFragment subCategoryFragment = (RecommendFragment) this.owner;
        if (!subCategoryFragment.isDetachedOrFinishing()) {
            subCategoryFragment.trackExposure();
        }
    }

    @Override
    public void invoke(Object listener) {
        ((MediaPlayer2.PlayerListener) listener).onStateChanged(((PlayerEngine) owner).state);
    }
}
