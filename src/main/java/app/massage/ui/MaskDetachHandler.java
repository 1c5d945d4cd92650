/*
 * When the mask is hidden, takes the host's mask view out of the host's container and then
 * notifies the host's mask click listener.
 */
package app.massage.ui;

import android.view.View;
import android.view.ViewParent;

import face.yoga.exercise.massage.skincare.views.mask.MaskContainerView;

public final class MaskDetachHandler implements MaskContainerView.MaskListener {
    public final MaskHolderFragmentBase host;

    public MaskDetachHandler(MaskHolderFragmentBase maskHolderFragmentBase) {
        this.host = maskHolderFragmentBase;
    }

    @Override
    public final void onMaskHidden() {
        MaskHolderFragmentBase maskHolderFragmentBase = this.host;
        View view = maskHolderFragmentBase.maskView;
        ViewParent viewParent = null;
        if (view != null) {
            viewParent = view.getParent();
        }
        // Removal happens only when the mask view has a parent and the container is set. The
        // maskView field itself stays set, and the listener is notified either way.
        if (viewParent != null && maskHolderFragmentBase.container != null) {
            maskHolderFragmentBase.container.removeView(maskHolderFragmentBase.maskView);
        }
        if (maskHolderFragmentBase.maskClickListener != null) {
            maskHolderFragmentBase.maskClickListener.onMaskClick();
        }
    }
}
