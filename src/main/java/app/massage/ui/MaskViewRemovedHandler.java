/*
 * When the mask is hidden, detaches the host's mask view from its container, drops the host's
 * reference to it, and then notifies the mask click listener.
 */
package app.massage.ui;

import android.view.View;
import android.view.ViewParent;

import face.yoga.exercise.massage.skincare.views.mask.MaskContainerView;

public final class MaskViewRemovedHandler implements MaskContainerView.MaskListener {
    public final MaskHolderFragment host;

    public MaskViewRemovedHandler(MaskHolderFragment maskHolderFragment) {
        this.host = maskHolderFragment;
    }

    @Override
    public final void onMaskHidden() {
        MaskHolderFragment maskHolderFragment = this.host;
        View view = maskHolderFragment.maskView;
        ViewParent viewParent = null;
        if (view != null) {
            viewParent = view.getParent();
        }
        if (viewParent != null) {
            if (maskHolderFragment.container != null) {
                maskHolderFragment.container.removeView(maskHolderFragment.maskView);
            }
            // The reference is cleared whenever the view had a parent, even if the container was
            // null and nothing was removed.
            maskHolderFragment.maskView = null;
        }
        if (maskHolderFragment.maskClickListener != null) {
            maskHolderFragment.maskClickListener.onMaskClick();
        }
    }
}
