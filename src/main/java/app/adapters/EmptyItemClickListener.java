/*
 * Forwards a throttled tap on an empty-state row to an optional item listener, passing the
 * holder's position and the EmptyHolder this listener was built with. A null listener turns the
 * tap into a no-op.
 */
package app.adapters;

import app.core.ThrottledViewClick;
import app.listeners.ItemClickListener;
import app.model2.EmptyHolder;

import android.view.View;

public final class EmptyItemClickListener extends ThrottledViewClick {
    public final ItemClickListener<EmptyHolder> listener;
    public final EmptyHolder item;
    public final EmptyItemAdapter.EmptyViewHolder holder;

    public EmptyItemClickListener(ItemClickListener<EmptyHolder> listener, EmptyHolder item, EmptyItemAdapter.EmptyViewHolder holder) {
        super();
        this.listener = listener;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onThrottledClick(View v) {
        if (listener != null) {
            // The position is read from the holder at click time, not captured when the listener
            // was created.
            listener.onItemClick(holder.getPosition(), item);
        }
    }
}
