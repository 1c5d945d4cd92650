/*
 * When an animation ends, posts an ActivityActionRunnable, built with the wrapped callback and 4,
 * to the host animator's handler to run 250 ms later.
 */
package app.massage.ui;

import app.tasks2.ActivityActionRunnable;

public final class DelayedCallback implements BaseMaskAnimator.AnimationEndCallback {
    public final BaseMaskAnimator.AnimationEndCallback callback;
    public final MaskHintAnimator host;

    public DelayedCallback(MaskHintAnimator maskHintAnimator, BaseMaskAnimator.AnimationEndCallback animationEndCallback) {
        this.host = maskHintAnimator;
        this.callback = animationEndCallback;
    }

    @Override
    public final void onAnimationEnd() {
        this.host.handler.postDelayed(new ActivityActionRunnable(this.callback, 4), 250L);
    }
}
