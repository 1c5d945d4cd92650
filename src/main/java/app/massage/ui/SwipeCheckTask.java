/*
 * Last swipe step: if the host is still live, calls scrollAndHighlight with 8, 1 and 48 and hands
 * over to MaskIdleCallback. A released or cancelled host ends the chain.
 */
package app.massage.ui;

public final class SwipeCheckTask implements BaseMaskAnimator.AnimationEndCallback {
    public final MaskHintAnimator host;

    public SwipeCheckTask(MaskHintAnimator maskHintAnimator) {
        this.host = maskHintAnimator;
    }

    @Override
    public final void onAnimationEnd() {
        MaskHintAnimator maskHintAnimator = this.host;
        if (!maskHintAnimator.isReleased() && !maskHintAnimator.cancelled) {
            MaskHintAnimator.scrollAndHighlight(maskHintAnimator, 8, 1, new MaskIdleCallback(maskHintAnimator), 48);
        }
    }
}
