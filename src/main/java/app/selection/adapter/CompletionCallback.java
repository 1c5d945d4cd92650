/*
 * Runs when a BaseMaskAnimator reports completion: toggles the captured item at its position in
 * the adapter, then passes the same item to the adapter's listener, if one is set, after
 * toggleItem has returned.
 */
package app.selection.adapter;

import app.massage.ui.BaseMaskAnimator;

import me.OptionItem;

public final class CompletionCallback implements BaseMaskAnimator.OnCompleteListener {
    public final SelectableAdapter adapter;
    public final OptionItem.OptionItemValue item;
    public final int position;

    public CompletionCallback(SelectableAdapter adapter, OptionItem.OptionItemValue item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onComplete() {
        this.adapter.toggleItem(this.item, this.position);
        SelectableAdapter.OnItemClickListener onItemClickListener = this.adapter.listener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemSelected(this.item);
        }
    }
}
