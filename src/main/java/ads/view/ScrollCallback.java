/*
 * Adapts two listener interfaces onto one owner object. On a scroll change it casts owner to
 * RecommendFragment and tracks exposure unless the fragment is detached or finishing. invoke
 * instead casts owner to PlayerEngine and passes its state to the player listener, so owner's type
 * must match the interface in use.
 */
package ads.view;

import androidx.core.widget.NestedScrollView;

import app.strings.NetUtils;
import app.plan.ui.RecommendFragment;
import app.ui3.MediaPlayer2;
import app.ui3.PlayerEngine;
import app.ui.text.TextUpdater;

public final class ScrollCallback implements TextUpdater.Listener, NestedScrollView.OnScrollChangeListener {

    // fragment for scroll events, player for listener events
    public final Object owner;

    public ScrollCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int oldScrollX, int oldScrollY) {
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
