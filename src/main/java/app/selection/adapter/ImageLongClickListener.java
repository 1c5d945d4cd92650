/*
 * Passes the captured adapter, item and position, plus the holder's icon as it stands when the
 * click arrives, to SelectableAdapter.animatePress; its body matches ImageClickListener's, so both
 * make the same call.
 */
package app.selection.adapter;

import app.core.ThrottledViewClick;

import me.OptionItem;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class ImageLongClickListener extends ThrottledViewClick {
    public final SelectableAdapter adapter;
    public final OptionItem.OptionItemValue item;
    public final int position;
    public final SelectableAdapter.ItemViewHolder holder;

    public ImageLongClickListener(SelectableAdapter adapter, OptionItem.OptionItemValue item, int position, SelectableAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onThrottledClick(View v) {
        AppCompatImageView icon = this.holder.icon;
        SelectableAdapter.animatePress(this.adapter, this.item, this.position, icon);
    }
}
