/*
 * Mask animator that holds a container, left and right views (ViewPressResetTask clears the right
 * one's pressed state) and the mask view. Its constructor only passes the activity on.
 */
package app.massage.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import face.yoga.exercise.massage.skincare.views.mask.MaskContainerView;

public final class MaskHolderFragmentBase extends BaseMaskAnimator {
    public ConstraintLayout container;
    public View leftView;
    public View rightView;
    public MaskContainerView maskView;

    public MaskHolderFragmentBase(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }
}
