/*
 * Toggles the jawline area. A click flips its selected state and switches its background between
 * bg_oval_blue (selected) and bg_oval_gray, then passes the new state to
 * GuideFocusView.setSelectJawline.
 */
package app.guide2;

import android.view.View;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.views.GuideFocusView;

public final class JawlineToggleListener implements View.OnClickListener {
    public final FaceSelectionFragment owner;

    public JawlineToggleListener(FaceSelectionFragment faceSelectionFragment) {
        this.owner = faceSelectionFragment;
    }

    @Override
    public final void onClick(View view) {
        boolean isChecked = false;
        FaceSelectionFragment owner = this.owner;
        // When jawline is null, the else branch runs, but each step inside it is skipped, and the
        // focus view receives false.
        if (owner.jawline != null && owner.jawline.isSelected()) {
            View jawline = owner.jawline;
            if (jawline != null) {
                jawline.setSelected(false);
            }
            View jawline2 = owner.jawline;
            if (jawline2 != null) {
                jawline2.setBackgroundResource(R.drawable.bg_oval_gray);
            }
        } else {
            View jawline3 = owner.jawline;
            if (jawline3 != null) {
                jawline3.setSelected(true);
            }
            View jawline4 = owner.jawline;
            if (jawline4 != null) {
                jawline4.setBackgroundResource(R.drawable.bg_oval_blue);
            }
        }
        GuideFocusView guideFocusView = owner.focusView;
        if (guideFocusView != null) {
            View jawline5 = owner.jawline;
            // The state comes from the view after the toggle, so the focus view and the jawline
            // view cannot disagree.
            if (jawline5 != null && jawline5.isSelected()) {
                isChecked = true;
            }
            guideFocusView.setSelectJawline(isChecked);
        }
    }
}
