/*
 * Click handler for a day row that reports the binding adapter position and item to an
 * ItemActionListener unless it was built locked.
 */
package app.adapters;

import app.core.ThrottledViewClick;

import android.view.View;

import app.ui8.ItemActionListener;
import app.model2.EmptyBaseHolder;

public final class ToggleGuardedClickListener extends ThrottledViewClick {
    /**
     * Fixed at construction; a locked listener swallows every click.
     */
    public final boolean locked;
    public final ItemActionListener adapter;
    public final EmptyBaseHolder item;
    public final DayItemAdapter.DayViewHolder holder;

    public ToggleGuardedClickListener(boolean z, ItemActionListener itemActionListener, EmptyBaseHolder emptyBaseHolder, DayItemAdapter.DayViewHolder dayViewHolder) {
        this.locked = z;
        this.adapter = itemActionListener;
        this.item = emptyBaseHolder;
        this.holder = dayViewHolder;
    }

    @Override
    public void onThrottledClick(View view) {
        if (this.locked) {
            return;
        }
        int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
        // adapter is called without a null check, so it must be non-null.
        this.adapter.onItemClick(bindingAdapterPosition, this.item);
    }
}
