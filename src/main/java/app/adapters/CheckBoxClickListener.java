/*
 * Handles a throttled tap on a problem row. It flips the item's selected flag against the check
 * box's current state, then reports the row position and the item to the adapter's listener.
 */
package app.adapters;

import app.core.ThrottledViewClick;
import app.model2.ProblemVoNew;

import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxClickListener extends ThrottledViewClick {
    public final ProblemVoNew item;
    public final CheckBox checkBox;
    public final ItemBinderAdapter.ItemHolder holder;
    public final ItemBinderAdapter adapter;

    public CheckBoxClickListener(ProblemVoNew item, CheckBox checkBox, ItemBinderAdapter adapter, ItemBinderAdapter.ItemHolder holder) {
        super();
        this.item = item;
        this.checkBox = checkBox;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onThrottledClick(View v) {
        // The new value comes from the CheckBox's selected state, not its checked state. The item
        // changes before the listener call, so the listener sees the updated flag.
        item.setSelected(!checkBox.isSelected());
        adapter.listener.onItemClick(holder.getPosition(), item);
    }
}
