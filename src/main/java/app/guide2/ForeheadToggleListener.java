/*
 * Toggles the forehead area on the face-selection screen. A click flips the view's selected state
 * and shows bg_oval_blue when it is selected or bg_oval_gray when it is not. It then reports the
 * resulting state to the fragment's GuideFocusView.
 */
package app.guide2;

import android.view.View;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.views.GuideFocusView;

public final class ForeheadToggleListener implements View.OnClickListener {
    public final FaceSelectionFragment owner;

    public ForeheadToggleListener(FaceSelectionFragment faceSelectionFragment) {
        this.owner = faceSelectionFragment;
    }

    @Override
    public final void onClick(View view) {
        boolean isChecked = false;
        FaceSelectionFragment owner = this.owner;
        // A null forehead view takes the else branch, where every step is null-checked, so nothing
        // changes on screen and the focus view is told false.
        if (owner.forehead != null && owner.forehead.isSelected()) {
            View forehead = owner.forehead;
            if (forehead != null) {
                forehead.setSelected(false);
            }
            View forehead2 = owner.forehead;
            if (forehead2 != null) {
                forehead2.setBackgroundResource(R.drawable.bg_oval_gray);
            }
        } else {
            View forehead3 = owner.forehead;
            if (forehead3 != null) {
                forehead3.setSelected(true);
            }
            View forehead4 = owner.forehead;
            if (forehead4 != null) {
                forehead4.setBackgroundResource(R.drawable.bg_oval_blue);
            }
        }
        GuideFocusView guideFocusView = owner.focusView;
        if (guideFocusView != null) {
            View forehead5 = owner.forehead;
            // The flag is read back from the view after the toggle, so the focus view always
            // receives the view's actual selected state.
            if (forehead5 != null && forehead5.isSelected()) {
                isChecked = true;
            }
            guideFocusView.setSelectForehead(isChecked);
        }
    }
}
