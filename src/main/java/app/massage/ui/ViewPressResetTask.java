/*
 * Ends a press on the host's right view. The view is unpressed whenever it exists, even after
 * release. Then, only if the host is still live, an ActivityTaskRunnable built with the host and 9
 * is posted to run 500 ms later.
 */
package app.massage.ui;

import app.ads.ActivityTaskRunnable;

public final class ViewPressResetTask implements BaseMaskAnimator.AnimationEndCallback {
    public final MaskHolderFragmentBase host;

    public ViewPressResetTask(MaskHolderFragmentBase maskHolderFragmentBase) {
        this.host = maskHolderFragmentBase;
    }

    @Override
    public final void onAnimationEnd() {
        MaskHolderFragmentBase maskHolderFragmentBase = this.host;
        if (maskHolderFragmentBase.rightView != null) {
            maskHolderFragmentBase.rightView.setPressed(false);
        }
        if (!maskHolderFragmentBase.isReleased() && !maskHolderFragmentBase.cancelled) {
            maskHolderFragmentBase.handler.postDelayed(new ActivityTaskRunnable(maskHolderFragmentBase, 9), 500L);
        }
    }
}
