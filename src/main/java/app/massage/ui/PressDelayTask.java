/*
 * Two steps of the list press hint. PressDelayTask runs when the mask reaches an item and posts a
 * kind-0 CameraTaskRunner that presses the item 100 ms later. PressResetTask runs when that press
 * highlight ends: it unpresses the item, resets the host and posts DelayedTask, built with 3, for
 * 150 ms later.
 */
package app.massage.ui;

import app.cosmetics.list.ContentAdapter;
import app.workout.ui.DelayedTask;

public final class PressDelayTask implements BaseMaskAnimator.AnimationEndCallback {
    public final ContentAdapter.EmptyHolder holder;
    public final MaskHintAnimator host;

    public static final class PressResetTask implements BaseMaskAnimator.AnimationEndCallback {
        public final ContentAdapter.EmptyHolder holder;
        public final MaskHintAnimator host;

        public PressResetTask(MaskHintAnimator maskHintAnimator, ContentAdapter.EmptyHolder emptyHolder) {
            this.host = maskHintAnimator;
            this.holder = emptyHolder;
        }

        @Override
        public final void onAnimationEnd() {
            MaskHintAnimator maskHintAnimator = this.host;
            // Nothing happens once the host is released or cancelled, so a stopped hint neither
            // unpresses the item nor schedules further steps.
            if (!maskHintAnimator.isReleased() && !maskHintAnimator.cancelled) {
                this.holder.itemView.setPressed(false);
                if (!maskHintAnimator.isReleased() && !maskHintAnimator.cancelled) {
                    maskHintAnimator.resetState();
                    maskHintAnimator.handler.postDelayed(new DelayedTask(maskHintAnimator, 3), 150L);
                }
            }
        }
    }

    public PressDelayTask(MaskHintAnimator maskHintAnimator, ContentAdapter.EmptyHolder emptyHolder) {
        this.host = maskHintAnimator;
        this.holder = emptyHolder;
    }

    @Override
    public final void onAnimationEnd() {
        MaskHintAnimator maskHintAnimator = this.host;
        maskHintAnimator.handler.postDelayed(new CameraTaskRunner(0, maskHintAnimator, this.holder), 100L);
    }
}
