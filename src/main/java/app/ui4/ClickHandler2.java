/*
 * Dispatches one click listener class across four screens, with the kind given at construction
 * choosing the branch and the stored target cast to the type that branch expects. A target that
 * does not match its kind fails with a ClassCastException on click.
 */
package app.ui4;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.ui.TTSNotFoundActivity;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFocusActivity;
import face.yoga.exercise.massage.skincare.dialog.RateInquiryDialog;
import face.yoga.exercise.massage.skincare.views.GuideFocusView;
import face.yoga.exercise.massage.skincare.views.ScanningShowTipView;

import analytics.Analytics;

/**
 * Multi-purpose OnClickListener.
 *
 * The `kind` discriminator selects the lambda body via switch.
 */
public final class ClickHandler2 implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public ClickHandler2(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Toggles the jawline view: a selected view is deselected and given the white oval
                // background, while an unselected one is selected and given the pink background.
                GuideFocusActivity activity = (GuideFocusActivity) target;
                View view = activity.jawlineView;
                if (view != null && view.isSelected()) {
                    TextView textView = activity.jawlineView;
                    if (textView != null) {
                        textView.setSelected(false);
                    }
                    View view2 = activity.jawlineView;
                    if (view2 != null) {
                        view2.setBackgroundResource(R.drawable.shape_oval_white);
                    }
                } else {
                    TextView textView2 = activity.jawlineView;
                    if (textView2 != null) {
                        textView2.setSelected(true);
                    }
                    View view3 = activity.jawlineView;
                    if (view3 != null) {
                        view3.setBackgroundResource(R.drawable.focus_jawline_background_pink);
                    }
                }
                // The focus view is synced from the view's new selected state after the toggle, so
                // both stay consistent before onFocusSelectionChanged runs.
                GuideFocusView guideFocusView = activity.guideFocusView;
                if (guideFocusView != null) {
                    boolean z = false;
                    View view4 = activity.jawlineView;
                    if (view4 != null && view4.isSelected()) {
                        z = true;
                    }
                    guideFocusView.setSelectJawline(z);
                }
                activity.onFocusSelectionChanged();
                return;
            case 1:
                // Nothing happens when no tip listener has been set.
                ScanningShowTipView.TipClickListener tipClickListener = ((ScanningShowTipView) target).tipClickListener;
                if (tipClickListener != null) {
                    tipClickListener.onConfirm();
                    return;
                }
                return;
            case 2:
                RateInquiryDialog.Companion.onLaterClick((RateInquiryDialog) target);
                return;
            default:
                // Every kind other than 0, 1 or 2 reaches this branch, which logs the close click
                // and then backs out of the activity.
                Analytics.log("TTSNotFoundActivity", "click close", false);
                ((TTSNotFoundActivity) target).onBackPressed();
                return;
        }
    }
}
