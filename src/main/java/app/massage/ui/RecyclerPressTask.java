/*
 * When an animation ends and the host is still live, takes the recycler item at adapter position
 * 10. If that item is an EmptyHolder, moves the mask to it with 250, 12 and 23, and PressDelayTask
 * is the next step.
 */
package app.massage.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.cosmetics.list.ContentAdapter;

public final class RecyclerPressTask implements BaseMaskAnimator.AnimationEndCallback {
    public final MaskHintAnimator host;

    public RecyclerPressTask(MaskHintAnimator maskHintAnimator) {
        this.host = maskHintAnimator;
    }

    @Override
    public final void onAnimationEnd() {
        RecyclerView.ViewHolder viewHolder;
        MaskHintAnimator maskHintAnimator = this.host;
        if (!maskHintAnimator.isReleased() && !maskHintAnimator.cancelled) {
            if (maskHintAnimator.recyclerView != null) {
                viewHolder = maskHintAnimator.recyclerView.findViewHolderForAdapterPosition(10);
            } else {
                viewHolder = null;
            }
            // findViewHolderForAdapterPosition returns null when position 10 is not laid out. That
            // case, or an unset recycler view, fails the instanceof test and ends the chain here.
            if (viewHolder instanceof ContentAdapter.EmptyHolder) {
                maskHintAnimator.animateMaskTo(viewHolder, new PressDelayTask(maskHintAnimator, (ContentAdapter.EmptyHolder) viewHolder), 250L, 12, 23);
            }
        }
    }
}
