/*
 * Click listener for a workout adapter row. When the base class calls onThrottledClick, it hands
 * the row's current adapter position and its item to the callback; a null callback ignores the
 * click.
 */
package app.calendar;


import app.core.ThrottledViewClick;

import android.view.View;

public final class ItemClickListener extends ThrottledViewClick {
    public final app.adapter.ItemClickListener<Object> callback;
    public final Object item;
    public final WorkoutAdapter.ItemViewHolder<Object> viewHolder;

    public ItemClickListener(app.adapter.ItemClickListener<Object> callback, Object item, WorkoutAdapter.ItemViewHolder<Object> viewHolder) {
        this.callback = callback;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onThrottledClick(View view) {
        app.adapter.ItemClickListener<Object> callback = this.callback;
        if (callback != null) {
            // The position is read at click time, so it reflects moves since binding. RecyclerView
            // reports -1 for a holder with no position, and that value is passed on unchanged.
            callback.onItemClick(this.viewHolder.getAdapterPosition(), this.item);
        }
    }
}
