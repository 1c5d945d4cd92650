/*
 * Unlike the throttled listeners here, this implements View.OnClickListener directly, so every tap
 * reaches toggle.
 */
package app.cosmetics.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Toggles the clicked row in the expandable adapter.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final ExpandableAdapter owner;
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public ItemClickListener(ExpandableAdapter owner, int position, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is the one captured at bind time, not re-read from the holder; the cast
        // throws if the holder is not an ExpandableHolder.
        owner.toggle(this.position, (ExpandableAdapter.ExpandableHolder) this.holder, false);
    }
}
