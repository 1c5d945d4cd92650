package app.calendar;

import app.adapter.OnItemClickListener;

import app.core.ThrottledViewClick;

import android.view.View;

public final class ItemClickListener extends ThrottledViewClick {
    public final OnItemClickListener<Object> callback;
    public final Object item;
    public final WorkoutAdapter.ItemViewHolder<Object> viewHolder;

    public ItemClickListener(OnItemClickListener<Object> callback, Object item, WorkoutAdapter.ItemViewHolder<Object> viewHolder) {
        this.callback = callback;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onThrottledClick(View view) {
        OnItemClickListener<Object> callback = this.callback;
        if (callback != null) {
            callback.onItemClick(this.viewHolder.getAdapterPosition(), this.item);
        }
    }
}
