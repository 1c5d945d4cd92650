/*
 * Row click handler that stores a listener, an ActionListVo and the row's view holder, then passes
 * the holder's adapter position and that item to the listener when clicked.
 */
package app.adapters;

import app.core.ThrottledViewClick;

import android.view.View;

import com.google.gson.avo.ActionListVo;

import app.listeners.ItemClickListener;

public final class ActionListVoClickListener extends ThrottledViewClick {
    public final ItemClickListener<ActionListVo> actionList;
    public final ActionListVo item;
    public final WorkoutActionAdapter.ActionViewHolder holder;

    public ActionListVoClickListener(ItemClickListener<ActionListVo> itemClickListener, ActionListVo actionListVo, WorkoutActionAdapter.ActionViewHolder actionViewHolder) {
        super();
        this.actionList = itemClickListener;
        this.item = actionListVo;
        this.holder = actionViewHolder;
    }

    @Override
    public void onThrottledClick(View view) {
        ItemClickListener<ActionListVo> itemClickListener = this.actionList;
        // A null listener turns the click into a no-op; the position comes from the holder at
        // click time, so it tracks moves made after binding.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this.holder.getAdapterPosition(), this.item);
        }
    }
}
