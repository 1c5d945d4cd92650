/*
 * Chains mask hint steps: when an animation ends, this posts a ViewHighlightTask for the held item
 * holder and the next callback to the host's handler, to run 30 ms later.
 */
package app.massage.ui;

import app.ads.view.ViewHighlightTask;
import app.selection.adapter.SelectableAdapter;

public final class DelayedStartTask implements BaseMaskAnimator.AnimationEndCallback {
    public final SelectableAdapter.ItemViewHolder listener;
    public final BaseMaskAnimator.AnimationEndCallback callback;
    public final MaskHintAnimator host;

    /**
     * Wrapper that forwards onAnimationEnd to its callback only when one was given, so a null next
     * step simply ends the chain.
     */
    public static final class NestedCallback implements BaseMaskAnimator.AnimationEndCallback {
        public final BaseMaskAnimator.AnimationEndCallback callback;

        public NestedCallback(BaseMaskAnimator.AnimationEndCallback animationEndCallback) {
            this.callback = animationEndCallback;
        }

        @Override
        public final void onAnimationEnd() {
            BaseMaskAnimator.AnimationEndCallback animationEndCallback = this.callback;
            if (animationEndCallback != null) {
                animationEndCallback.onAnimationEnd();
            }
        }
    }

    public DelayedStartTask(MaskHintAnimator maskHintAnimator, SelectableAdapter.ItemViewHolder itemViewHolder, BaseMaskAnimator.AnimationEndCallback animationEndCallback) {
        this.host = maskHintAnimator;
        this.listener = itemViewHolder;
        this.callback = animationEndCallback;
    }

    @Override
    public final void onAnimationEnd() {
        MaskHintAnimator maskHintAnimator = this.host;
        // Passes 1 to ViewHighlightTask along with the host, holder and callback.
        maskHintAnimator.handler.postDelayed(new ViewHighlightTask(maskHintAnimator, this.listener, this.callback, 1), 30L);
    }
}
