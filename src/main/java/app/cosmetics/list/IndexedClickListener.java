/*
 * Click listener that reports a BreathingVo and its construction-time index to the adapter's
 * listener.
 */
package app.cosmetics.list;

import android.view.View;

import app.core.ThrottledViewClick;
import app.model2.BreathingVo;

public final class IndexedClickListener extends ThrottledViewClick {
    public final BreathingVo pair;
    public final CardListAdapter2 owner;
    public final int index;

    public IndexedClickListener(CardListAdapter2 holder, BreathingVo pair, int index) {
        this.owner = holder;
        this.pair = pair;
        this.index = index;
    }

    @Override
    public void onThrottledClick(View v) {
        // null is passed in place of the clicked view, so the receiving listener must not rely on
        // a view here.
        owner.getListener().invoke(null, pair, index);
    }
}
