/*
 * Click handler for a label row: reports the holder's binding adapter position and the TitledItem
 * to the callback.
 */
package app.adapters;

import app.core.ThrottledViewClick;

import android.view.View;

import app.model2.TitledItem;

import listeners.ItemClickListener;

public final class LabelItemClickListener extends ThrottledViewClick {
    public final ItemClickListener<TitledItem> callback;
    public final TitledItem item;
    public final LabelItemAdapter.LabelViewHolder holder;

    public LabelItemClickListener(ItemClickListener<TitledItem> itemClickListener, TitledItem titledItem, LabelItemAdapter.LabelViewHolder labelViewHolder) {
        super();
        this.callback = itemClickListener;
        this.item = titledItem;
        this.holder = labelViewHolder;
    }

    @Override
    public void onThrottledClick(View view) {
        int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
        // No null check here, so a listener must always be supplied; the position is read at click
        // time.
        this.callback.onItemClick(bindingAdapterPosition, this.item);
    }
}
