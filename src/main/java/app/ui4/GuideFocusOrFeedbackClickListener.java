/*
 * Two-mode click listener over an AppCompatActivity target. Mode 0 toggles the forehead area on a
 * GuideFocusActivity, and any other mode toggles the fourth reason checkbox on an
 * InsightFeedbackDialogActivity. The hasChoice4 flag flipped here is read by
 * FeedbackSendClickListener when the form is sent, where it adds the 4 tag, the _4 event suffix
 * and the purchase_type_bqnd label.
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

public final class GuideFocusOrFeedbackClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Cast to GuideFocusActivity for mode 0 and to InsightFeedbackDialogActivity otherwise. A
     * mismatch throws ClassCastException on click.
     */
    public final androidx.appcompat.app.AppCompatActivity target;

    public GuideFocusOrFeedbackClickListener(androidx.appcompat.app.AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                GuideFocusActivity guideFocusActivity = (GuideFocusActivity) this.target;
                View view2 = guideFocusActivity.foreheadView;
                boolean selected = false;
                // Toggle rule: a null or unselected foreheadView becomes selected with the
                // selected background, while a selected one is cleared. Each null view is skipped.
                if (view2 == null || !view2.isSelected()) {
                    TextView textView = guideFocusActivity.foreheadView;
                    if (textView != null) {
                        textView.setSelected(true);
                    }
                    View view3 = guideFocusActivity.foreheadView;
                    if (view3 != null) {
                        view3.setBackgroundResource(R.drawable.function_first_selected);
                    }
                } else {
                    TextView textView2 = guideFocusActivity.foreheadView;
                    if (textView2 != null) {
                        textView2.setSelected(false);
                    }
                    View view4 = guideFocusActivity.foreheadView;
                    if (view4 != null) {
                        view4.setBackgroundResource(R.drawable.function_first_unselected);
                    }
                }
                // setSelectForehead gets the state after the toggle, and gets false when
                // foreheadView is null.
                GuideFocusView guideFocusView = guideFocusActivity.guideFocusView;
                if (guideFocusView != null) {
                    View view5 = guideFocusActivity.foreheadView;
                    if (view5 != null && view5.isSelected()) {
                        selected = true;
                    }
                    guideFocusView.setSelectForehead(selected);
                }
                guideFocusActivity.onFocusSelectionChanged();
                return;
            default:
                InsightFeedbackDialogActivity insightFeedbackDialogActivity = (InsightFeedbackDialogActivity) this.target;
                // Logged only when the box goes from off to on, because the flag is read before it
                // is flipped. For article id 7 the value is id_7_hard_to_understand. Unticking
                // logs nothing.
                if (!insightFeedbackDialogActivity.hasChoice4) {
                    FeedbackUtils.handleInsightAction(insightFeedbackDialogActivity, "insight_unhelp_reason", "id_" + insightFeedbackDialogActivity.article.id + "_hard_to_understand");
                }
                insightFeedbackDialogActivity.hasChoice4 = !insightFeedbackDialogActivity.hasChoice4;
                // The icon, label colour and typeface all read the already flipped flag, so each
                // one shows the new state.
                insightFeedbackDialogActivity.option4Icon.setImageResource(insightFeedbackDialogActivity.hasChoice4 ? R.drawable.icon_checkbox_active : R.drawable.icon_checkbox_inactive);
                // The colour is one of four resources: selected or unselected, each with a dark or
                // light variant chosen by AppConfig.isDarkTheme.
                insightFeedbackDialogActivity.option4Label.setTextColor(insightFeedbackDialogActivity.getResources().getColor(insightFeedbackDialogActivity.hasChoice4 ? AppConfig.getInstance().isDarkTheme(insightFeedbackDialogActivity) ? R.color.clr_option_selected_dark : R.color.clr_option_selected_light : AppConfig.getInstance().isDarkTheme(insightFeedbackDialogActivity) ? R.color.clr_option_unselected_dark : R.color.clr_option_unselected_light, null));
                insightFeedbackDialogActivity.option4Label.setTypeface(insightFeedbackDialogActivity.hasChoice4 ? TypefaceCache.getInstance().getBoldTypeface() : TypefaceCache.getInstance().getRegularTypeface());
                // Runs after the flag changes, so the send button can be re-evaluated against the
                // new set of choices.
                insightFeedbackDialogActivity.updateSendButtonState();
                return;
        }
    }
}
