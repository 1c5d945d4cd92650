/*
 * Picks its behaviour from mode and casts target to match. Mode 0 toggles the cheek area on a
 * GuideFocusActivity, and mode 1 forwards the click to a NextPageClickListener2. Any other mode
 * passes false and ExitEventType.BACK_BUTTON to a FeedbackActivity. A mode paired with the wrong
 * target type throws ClassCastException on click.
 */
package app.ui4;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.alpha.activity.FeedbackActivity;

import app.core.ExerciseCollection;
import app.feedback.ExitEventType;

import com.google.android.insight.ui.detail.NextPageClickListener2;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFocusActivity;
import face.yoga.exercise.massage.skincare.views.GuideFocusView;

public final class GuideFocusCheekClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public GuideFocusCheekClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                GuideFocusActivity guideFocusActivity = (GuideFocusActivity) this.target;
                View view2 = guideFocusActivity.cheekView;
                boolean selected = false;
                // Toggle rule: a null or unselected cheekView becomes selected and gets the
                // selected background, while a selected one is cleared. Each step re-reads the
                // field and skips it when it is null.
                if (view2 == null || !view2.isSelected()) {
                    TextView textView = guideFocusActivity.cheekView;
                    if (textView != null) {
                        textView.setSelected(true);
                    }
                    View view3 = guideFocusActivity.cheekView;
                    if (view3 != null) {
                        view3.setBackgroundResource(R.drawable.function_first_selected);
                    }
                } else {
                    TextView textView2 = guideFocusActivity.cheekView;
                    if (textView2 != null) {
                        textView2.setSelected(false);
                    }
                    View view4 = guideFocusActivity.cheekView;
                    if (view4 != null) {
                        view4.setBackgroundResource(R.drawable.function_first_unselected);
                    }
                }
                // setSelectCheek receives the view's state after the toggle. For example, a first
                // tap on an unselected view passes true, and a null cheekView passes false.
                GuideFocusView guideFocusView = guideFocusActivity.guideFocusView;
                if (guideFocusView != null) {
                    View view5 = guideFocusActivity.cheekView;
                    if (view5 != null && view5.isSelected()) {
                        selected = true;
                    }
                    guideFocusView.setSelectCheek(selected);
                }
                // Called after both views are updated, so the activity sees the settled selection.
                guideFocusActivity.onFocusSelectionChanged();
                return;
            case 1:
                ((NextPageClickListener2) this.target).onClick(view);
                return;
            default:
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
                ExerciseCollection exerciseCollection = FeedbackActivity.p;
                feedbackActivity.E(false, ExitEventType.BACK_BUTTON);
                return;
        }
    }
}
