/*
 * Click listener that forwards the clicked view, its DayVo and a construction-time index to the
 * owning adapter's callback.
 */
package app.cosmetics.list;

import android.view.View;

import app.core.ThrottledViewClick;

import com.google.gson.avo.DayVo;

public final class DayIndexSelectListener extends ThrottledViewClick {
    public final DayVo day;
    public final DayListAdapter owner;
    public final int index;

    public DayIndexSelectListener(DayListAdapter owner, DayVo day, int index) {
        this.owner = owner;
        this.day = day;
        this.index = index;
    }

    @Override
    public void onThrottledClick(View v) {
        // The index is captured at creation and not re-read; the callback is looked up from the
        // adapter at click time.
        this.owner.getCallback().invoke(v, this.day, this.index);
    }
}
