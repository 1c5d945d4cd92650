/*
 * Deferred task that opens a dialog on a SkinResultFragment for one item, passing a
 * HolderItemCallback built from the stored listener and holder.
 */
package app.adapters;

import app.ui8.SkinResultFragment;
import app.ui8.ItemActionListener;
import app.model2.EmptyBaseHolder;

public final class FragmentRefreshRunnable implements Runnable {
    public final SkinResultFragment item;
    public final EmptyBaseHolder data;
    public final Integer adapter;
    public final ItemActionListener listener;
    public final DayItemAdapter.DayViewHolder callback;

    public FragmentRefreshRunnable(SkinResultFragment skinResultFragment, EmptyBaseHolder emptyBaseHolder, Integer num, ItemActionListener itemActionListener, DayItemAdapter.DayViewHolder dayViewHolder) {
        this.item = skinResultFragment;
        this.data = emptyBaseHolder;
        this.adapter = num;
        this.listener = itemActionListener;
        this.callback = dayViewHolder;
    }

    @Override
    public void run() {
        SkinResultFragment skinResultFragment = this.item;
        // The fragment may have left the screen between posting and running, so a removing or
        // detached fragment gets no dialog.
        if (skinResultFragment.isRemoving() || skinResultFragment.isDetached()) {
            return;
        }
        // adapter is unboxed here, so it must be non-null or run throws a NullPointerException.
        skinResultFragment.showDialog(this.data, this.adapter.intValue(), new HolderItemCallback(this.listener, this.callback));
    }
}
