/*
 * Three chained swipe steps of the hint. The outer task calls scrollAndHighlight with 2, 1 and 56,
 * then hands over to SwipeStepTask. SwipeStepTask calls scrollAndHighlight with 2, 2 and 56, then
 * hands over to SwipeResetTask. SwipeResetTask, if the host is still live, registers
 * SwipeCheckTask through runAfterScroll and smooth-scrolls the list to position 8.
 */
package app.massage.ui;

public final class RecyclerSwipeTask implements BaseMaskAnimator.AnimationEndCallback {
    public final MaskHintAnimator host;

    public static final class SwipeStepTask implements BaseMaskAnimator.AnimationEndCallback {
        public final MaskHintAnimator host;

        public static final class SwipeResetTask implements BaseMaskAnimator.AnimationEndCallback {
            public final MaskHintAnimator host;

            public SwipeResetTask(MaskHintAnimator maskHintAnimator) {
                this.host = maskHintAnimator;
            }

            @Override
            public final void onAnimationEnd() {
                MaskHintAnimator maskHintAnimator = this.host;
                if (!maskHintAnimator.isReleased() && !maskHintAnimator.cancelled) {
                    // SwipeCheckTask is handed to runAfterScroll before the smooth scroll starts.
                    // A null recyclerView skips the scroll but the task stays registered.
                    maskHintAnimator.runAfterScroll(new SwipeCheckTask(maskHintAnimator));
                    if (maskHintAnimator.recyclerView != null) {
                        maskHintAnimator.recyclerView.smoothScrollToPosition(8);
                    }
                }
            }
        }

        public SwipeStepTask(MaskHintAnimator maskHintAnimator) {
            this.host = maskHintAnimator;
        }

        @Override
        public final void onAnimationEnd() {
            MaskHintAnimator maskHintAnimator = this.host;
            MaskHintAnimator.scrollAndHighlight(maskHintAnimator, 2, 2, new SwipeResetTask(maskHintAnimator), 56);
        }
    }

    public RecyclerSwipeTask(MaskHintAnimator maskHintAnimator) {
        this.host = maskHintAnimator;
    }

    @Override
    public final void onAnimationEnd() {
        MaskHintAnimator maskHintAnimator = this.host;
        MaskHintAnimator.scrollAndHighlight(maskHintAnimator, 2, 1, new SwipeStepTask(maskHintAnimator), 56);
    }
}
