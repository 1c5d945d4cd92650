/*
 * Forwards a click to SelectableAdapter.animatePress with the adapter, item and position captured
 * at construction and the holder's icon read at click time.
 */
package app.selection.adapter;

import app.core.ThrottledViewClick;

import me.OptionItem;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class ImageClickListener extends ThrottledViewClick {
    public final SelectableAdapter adapter;
    public final OptionItem.OptionItemValue item;
    public final int position;
    public final SelectableAdapter.ItemViewHolder holder;

    public ImageClickListener(SelectableAdapter adapter, OptionItem.OptionItemValue item, int position, SelectableAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onThrottledClick(View v) {
        // Reading the icon at click time means a holder whose icon field changed after
        // construction passes its current view.
        AppCompatImageView icon = this.holder.icon;
        SelectableAdapter.animatePress(this.adapter, this.item, this.position, icon);
    }
}
