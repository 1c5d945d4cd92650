/*
 * Click handler for a day row: on click it reports the holder's adapter position and the bound
 * DayVo through a CallbackListener.
 */
package app.adapters;

import app.core.ThrottledViewClick;

import android.view.View;

import com.google.gson.avo.DayVo;

import app.listener.CallbackListener;

public final class DayClickListener extends ThrottledViewClick {
    public final CallbackListener callback;
    public final DayVo day;
    public final DayDelegate.DayViewHolder holder;

    public DayClickListener(CallbackListener callbackListener, DayVo dayVo, DayDelegate.DayViewHolder dayViewHolder) {
        this.callback = callbackListener;
        this.day = dayVo;
        this.holder = dayViewHolder;
    }

    @Override
    public void onThrottledClick(View view) {
        CallbackListener callbackListener = this.callback;
        // With a null listener the click is ignored.
        if (callbackListener != null) {
            callbackListener.onItemClick(this.holder.getAdapterPosition(), this.day);
        }
    }
}
