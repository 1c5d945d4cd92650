/*
 * Two-mode click listener over an AppCompatActivity target. Mode 0 toggles the eye area on a
 * GuideFocusActivity, and any other mode toggles the fifth, "other" reason checkbox on an
 * InsightFeedbackDialogActivity. FeedbackSendClickListener later turns the hasChoice5 flag into
 * the 5 tag, the _5 event suffix and the purchase_type_qt label.
 */
package app.ui4;

import android.view.View;
import android.widget.TextView;

import app.util6.AppConfig;
import app.util6.FeedbackUtils;
import app.util6.TypefaceCache;

import com.google.android.insight.ui.feedack.InsightFeedbackDialogActivity;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFocusActivity;
import face.yoga.exercise.massage.skincare.views.GuideFocusView;

public final class InsightFeedbackOtherClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Cast to GuideFocusActivity for mode 0 and to InsightFeedbackDialogActivity otherwise. A
     * mismatch throws ClassCastException on click.
     */
    public final androidx.appcompat.app.AppCompatActivity target;

    public InsightFeedbackOtherClickListener(androidx.appcompat.app.AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                GuideFocusActivity guideFocusActivity = (GuideFocusActivity) this.target;
                View view2 = guideFocusActivity.eyeView;
                boolean selected = false;
                // Toggle rule: a null or unselected eyeView becomes selected with the selected
                // background, while a selected one is cleared. Each null view is skipped.
                if (view2 == null || !view2.isSelected()) {
                    TextView textView = guideFocusActivity.eyeView;
                    if (textView != null) {
                        textView.setSelected(true);
                    }
                    View view3 = guideFocusActivity.eyeView;
                    if (view3 != null) {
                        view3.setBackgroundResource(R.drawable.function_first_selected);
                    }
                } else {
                    TextView textView2 = guideFocusActivity.eyeView;
                    if (textView2 != null) {
                        textView2.setSelected(false);
                    }
                    View view4 = guideFocusActivity.eyeView;
                    if (view4 != null) {
                        view4.setBackgroundResource(R.drawable.function_first_unselected);
                    }
                }
                // setSelectEye follows the eye view's state after the toggle, and gets false when
                // eyeView is null.
                GuideFocusView guideFocusView = guideFocusActivity.guideFocusView;
                if (guideFocusView != null) {
                    View view5 = guideFocusActivity.eyeView;
                    if (view5 != null && view5.isSelected()) {
                        selected = true;
                    }
                    guideFocusView.setSelectEye(selected);
                }
                guideFocusActivity.onFocusSelectionChanged();
                return;
            default:
                InsightFeedbackDialogActivity insightFeedbackDialogActivity = (InsightFeedbackDialogActivity) this.target;
                // Logged only when the box goes from off to on, since the flag is read before the
                // flip. For article id 7 the value is id_7_other. Unticking logs nothing.
                if (!insightFeedbackDialogActivity.hasChoice5) {
                    FeedbackUtils.handleInsightAction(insightFeedbackDialogActivity, "insight_unhelp_reason", "id_" + insightFeedbackDialogActivity.article.id + "_other");
                }
                insightFeedbackDialogActivity.hasChoice5 = !insightFeedbackDialogActivity.hasChoice5;
                // The icon, colour and typeface below all read the flipped flag, so they show the
                // new state.
                insightFeedbackDialogActivity.option5Icon.setImageResource(insightFeedbackDialogActivity.hasChoice5 ? R.drawable.icon_checkbox_active : R.drawable.icon_checkbox_inactive);
                // Chooses between selected and unselected colours, each with a dark or light
                // variant chosen by AppConfig.isDarkTheme.
                insightFeedbackDialogActivity.option5Label.setTextColor(insightFeedbackDialogActivity.getResources().getColor(insightFeedbackDialogActivity.hasChoice5 ? AppConfig.getInstance().isDarkTheme(insightFeedbackDialogActivity) ? R.color.clr_option_selected_dark : R.color.clr_option_selected_light : AppConfig.getInstance().isDarkTheme(insightFeedbackDialogActivity) ? R.color.clr_option_unselected_dark : R.color.clr_option_unselected_light, null));
                insightFeedbackDialogActivity.option5Label.setTypeface(insightFeedbackDialogActivity.hasChoice5 ? TypefaceCache.getInstance().getBoldTypeface() : TypefaceCache.getInstance().getRegularTypeface());
                // Runs after the flag flips, so the send button can be re-evaluated with choice 5
                // added or removed.
                insightFeedbackDialogActivity.updateSendButtonState();
                return;
        }
    }
}
