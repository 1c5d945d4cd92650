/*
 * Toggles the neck area. A click flips the neck view's selected state, shows blue when it is
 * selected and gray when it is not, then tells GuideFocusView.setSelectNeck the result.
 */
package app.guide2;

import android.view.View;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.views.GuideFocusView;

public final class NeckToggleListener implements View.OnClickListener {
    public final FaceSelectionFragment owner;

    public NeckToggleListener(FaceSelectionFragment faceSelectionFragment) {
        this.owner = faceSelectionFragment;
    }

    @Override
    public final void onClick(View view) {
        boolean isChecked = false;
        FaceSelectionFragment owner = this.owner;
        // A missing neck view falls to the else branch, where all changes are skipped, and the
        // focus view is then told false.
        if (owner.neck != null && owner.neck.isSelected()) {
            View neck = owner.neck;
            if (neck != null) {
                neck.setSelected(false);
            }
            View neck2 = owner.neck;
            if (neck2 != null) {
                neck2.setBackgroundResource(R.drawable.bg_oval_gray);
            }
        } else {
            View neck3 = owner.neck;
            if (neck3 != null) {
                neck3.setSelected(true);
            }
            View neck4 = owner.neck;
            if (neck4 != null) {
                neck4.setBackgroundResource(R.drawable.bg_oval_blue);
            }
        }
        GuideFocusView guideFocusView = owner.focusView;
        if (guideFocusView != null) {
            View neck5 = owner.neck;
            // The selection is read from the view after the toggle, so setSelectNeck reflects what
            // the view actually shows.
            if (neck5 != null && neck5.isSelected()) {
                isChecked = true;
            }
            guideFocusView.setSelectNeck(isChecked);
        }
    }
}
