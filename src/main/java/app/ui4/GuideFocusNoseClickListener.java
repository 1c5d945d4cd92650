/*
 * Toggles the nose area on the guide focus screen. Each click flips the activity's noseView
 * between selected and unselected, along with its background drawable. It then copies the
 * resulting state to GuideFocusView.setSelectNose and finally calls onFocusSelectionChanged on the
 * activity, the same sequence used for mouth, cheek, chin, forehead and eye elsewhere.
 */
package app.ui4;

import android.view.View;
import android.widget.TextView;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFocusActivity;
import face.yoga.exercise.massage.skincare.views.GuideFocusView;

public final class GuideFocusNoseClickListener implements View.OnClickListener {
    public final GuideFocusActivity activity;

    public GuideFocusNoseClickListener(GuideFocusActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GuideFocusActivity guideFocusActivity = this.activity;
        View view2 = guideFocusActivity.noseView;
        boolean selected = false;
        // A null noseView counts as unselected. The null checks then skip every view update, so
        // the focus view receives false.
        if (view2 == null || !view2.isSelected()) {
            TextView textView = guideFocusActivity.noseView;
            if (textView != null) {
                textView.setSelected(true);
            }
            View view3 = guideFocusActivity.noseView;
            if (view3 != null) {
                view3.setBackgroundResource(R.drawable.function_first_selected);
            }
        } else {
            TextView textView2 = guideFocusActivity.noseView;
            if (textView2 != null) {
                textView2.setSelected(false);
            }
            View view4 = guideFocusActivity.noseView;
            if (view4 != null) {
                view4.setBackgroundResource(R.drawable.function_first_unselected);
            }
        }
        GuideFocusView guideFocusView = guideFocusActivity.guideFocusView;
        if (guideFocusView != null) {
            View view5 = guideFocusActivity.noseView;
            if (view5 != null && view5.isSelected()) {
                selected = true;
            }
            guideFocusView.setSelectNose(selected);
        }
        // Called last, so the activity sees both the text view and the focus view already updated.
        guideFocusActivity.onFocusSelectionChanged();
    }
}
