/*
 * Click listener that calls a GuideActionHandler with the clicked view, the day and the holder's
 * position taken when the click arrives.
 */
package app.cosmetics.list;

import android.view.View;

import app.core.ThrottledViewClick;
import app.ui4.GuideActionHandler;

import com.google.gson.avo.DayVo;

public final class DayPositionTapListener extends ThrottledViewClick {
    public final GuideActionHandler action;
    public final DayVo day;
    public final DayListAdapter.DayViewHolder holder;

    public DayPositionTapListener(GuideActionHandler action, DayVo day, DayListAdapter.DayViewHolder holder) {
        this.action = action;
        this.day = day;
        this.holder = holder;
    }

    @Override
    public void onThrottledClick(View v) {
        // getPosition() is queried here on every click instead of being captured at bind, so the
        // handler sees the holder's position at that moment.
        this.action.invoke(
                v,
                this.day,
                this.holder.getPosition()
        );
    }
}
