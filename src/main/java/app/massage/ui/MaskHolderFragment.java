/*
 * Mask animator that holds a container, a layout whose pressed state ViewResetTask clears, and the
 * mask view. Its constructor only passes the activity to BaseMaskAnimator.
 */
package app.massage.ui;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import face.yoga.exercise.massage.skincare.views.mask.MaskContainerView;

public final class MaskHolderFragment extends BaseMaskAnimator {
    public ConstraintLayout container;
    public LinearLayout pressedView;
    public MaskContainerView maskView;

    public MaskHolderFragment(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }
}
