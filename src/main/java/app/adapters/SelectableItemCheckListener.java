/*
 * Click handler for a checkable option row that writes the inverse of the checkbox's selected
 * state into the item, then passes the row position and item to the adapter's listener.
 */
package app.adapters;

import app.core.ThrottledViewClick;

import android.view.View;
import android.widget.CheckBox;

import app.model2.TitledOptionWithFlag;
import app.model2.TitledOption;

public final class SelectableItemCheckListener extends ThrottledViewClick {
    public final TitledOptionWithFlag item;
    public final CheckBox checkBox;
    public final CheckableItemAdapter adapter;
    public final CheckableItemAdapter.CheckableViewHolder holder;

    public SelectableItemCheckListener(TitledOptionWithFlag item, CheckBox checkBox, CheckableItemAdapter adapter, CheckableItemAdapter.CheckableViewHolder holder) {
        this.item = item;
        this.checkBox = checkBox;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onThrottledClick(View view) {
        boolean z = !this.checkBox.isSelected();
        TitledOption titledOption = this.item;
        // The flag is written through the TitledOption type before notifying, so the listener
        // reads the updated value; the checkbox view is not touched here.
        titledOption.selected = z;
        this.adapter.getListener().onItemClick(this.holder.getPosition(), this.item);
    }
}
