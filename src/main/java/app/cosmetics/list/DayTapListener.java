/*
 * Click listener for a day row that gives an UnpayLockClickHandler the clicked view, the row's
 * DayVo and the holder's binding-adapter position at click time.
 */
package app.cosmetics.list;

import android.view.View;

import app.calendar.UnpayLockClickHandler;
import app.core.ThrottledViewClick;

import com.google.gson.avo.DayVo;

public final class DayTapListener extends ThrottledViewClick {
    public final UnpayLockClickHandler action;
    public final DayVo day;
    public final DayListAdapter.DayViewHolder holder;

    public DayTapListener(UnpayLockClickHandler action, DayVo day, DayListAdapter.DayViewHolder holder) {
        this.action = action;
        this.day = day;
        this.holder = holder;
    }

    @Override
    public void onThrottledClick(View v) {
        // The position is resolved on each click; if the holder has been unbound it is
        // RecyclerView.NO_POSITION (-1), which the handler receives as is.
        this.action.invoke(
                v,
                this.day,
                this.holder.getBindingAdapterPosition()
        );
    }
}
