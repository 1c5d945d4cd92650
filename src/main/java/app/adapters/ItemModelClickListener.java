/*
 * Click handler for a read-more row that sends the holder's binding adapter position and its
 * IndexedLabel to an ItemClickListener.
 */
package app.adapters;

import app.core.ThrottledViewClick;

import android.view.View;

import app.model2.IndexedLabel;

import app.listeners.ItemClickListener;

public final class ItemModelClickListener extends ThrottledViewClick {
    public final ItemClickListener<IndexedLabel> callback;
    public final IndexedLabel item;
    public final ReadMoreTextAdapter.ReadMoreViewHolder holder;

    public ItemModelClickListener(ItemClickListener<IndexedLabel> itemClickListener, IndexedLabel indexedLabel, ReadMoreTextAdapter.ReadMoreViewHolder readMoreViewHolder) {
        this.callback = itemClickListener;
        this.item = indexedLabel;
        this.holder = readMoreViewHolder;
    }

    @Override
    public void onThrottledClick(View view) {
        int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
        // callback is invoked without a null check, so it must be set when this listener is built.
        this.callback.onItemClick(bindingAdapterPosition, this.item);
    }
}
