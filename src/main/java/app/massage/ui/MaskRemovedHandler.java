/*
 * When the mask is hidden, finds the ly_mask view through the host's activity and removes it from
 * the host's container. It then makes the mask's Lottie view invisible and notifies the mask click
 * listener.
 */
package app.massage.ui;

import android.app.Activity;
import android.view.View;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.views.mask.MaskContainerView;

public final class MaskRemovedHandler implements MaskContainerView.MaskListener {
    public final MaskHintAnimator host;

    public MaskRemovedHandler(MaskHintAnimator maskHintAnimator) {
        this.host = maskHintAnimator;
    }

    @Override
    public final void onMaskHidden() {
        View findViewById;
        MaskHintAnimator maskHintAnimator = this.host;
        Activity activity = maskHintAnimator.activity;
        View view = null;
        if (activity != null) {
            findViewById = activity.findViewById(R.id.ly_mask);
        } else {
            findViewById = null;
        }
        // The view is looked up by id across the whole activity rather than through the maskView
        // field, and removal needs both that view and the container. maskView keeps its reference.
        if (findViewById != null && maskHintAnimator.container != null) {
            maskHintAnimator.container.removeView(findViewById);
        }
        MaskContainerView maskContainerView = maskHintAnimator.maskView;
        if (maskContainerView != null) {
            view = maskContainerView.getLottieView();
        }
        if (view != null) {
            // 4 is View.INVISIBLE: the Lottie view keeps its layout space but is not drawn.
            view.setVisibility(4);
        }
        if (maskHintAnimator.maskClickListener != null) {
            maskHintAnimator.maskClickListener.onMaskClick();
        }
    }
}
