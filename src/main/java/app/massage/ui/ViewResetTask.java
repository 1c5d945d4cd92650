/*
 * Ends a press on the host's pressedView, which is unpressed even after release. Then, only while
 * the host is live, a TaskRunnable built with the host and 6 is posted for 500 ms later.
 */
package app.massage.ui;

import app.events.TaskRunnable;

public final class ViewResetTask implements BaseMaskAnimator.AnimationEndCallback {
    public final MaskHolderFragment host;

    public ViewResetTask(MaskHolderFragment maskHolderFragment) {
        this.host = maskHolderFragment;
    }

    @Override
    public final void onAnimationEnd() {
        MaskHolderFragment maskHolderFragment = this.host;
        if (maskHolderFragment.pressedView != null) {
            maskHolderFragment.pressedView.setPressed(false);
        }
        if (!maskHolderFragment.isReleased() && !maskHolderFragment.cancelled) {
            maskHolderFragment.handler.postDelayed(new TaskRunnable(maskHolderFragment, 6), 500L);
        }
    }
}
