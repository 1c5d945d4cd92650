package ads.view;

import android.view.View;

import items.AdItem;
import items.ClickListener;

/**
 * Click listener for the item at a fixed position,
 * notifies the holder's ClickListener about item click
 */
public final class AdapterClickListener implements View.OnClickListener {
	public final com.my.target.D_2.a_2 holder;
	public final int position;

	/**
	 * Create new AdapterClickListener to notify about item click
	 * @param holder -holder of the items and the listener
	 * @param position -position of view that was clicked
	 */
	public AdapterClickListener(com.my.target.D_2.a_2 holder, int position) {
		super();
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ClickListener clickListener;

		// The position is fixed when the listener is created, so it is checked again on every
		// click. Clicks out of range are ignored.
		if (position < 0 || position >= holder.a.size()) return;

		final AdItem item = (AdItem) holder.a.get(position);

		// If b.get() gives null, the click is dropped.
		if ((clickListener = (ClickListener) holder.b.get()) != null) {
			clickListener.onItemClick(item);
		}
	}
}
