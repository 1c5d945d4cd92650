/*
 * Click listener with six behaviours chosen by mode, each casting target to its own type. Mode 0
 * toggles the chin area on a GuideFocusActivity, and mode 1 opens a context menu from a
 * DevMenuLogsFragment. Mode 2 reports a skip to a ScanningShowTipView's tip listener, mode 3 flips
 * a ReadMoreTextView2 between expanded and collapsed, and mode 4 refreshes a Refreshable. Any
 * other mode advances a TTSNotFoundActivity through its setup steps. A mode paired with the wrong
 * target type throws ClassCastException on click.
 */
package app.ui4;

import android.view.View;
import android.widget.TextView;

import kotlin.NoWhenBranchMatchedException;
import app.widget.Refreshable;

import com.amplifyframework.devmenu.DevMenuLogsFragment;
import com.google.android.ui.TTSNotFoundActivity;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFocusActivity;
import face.yoga.exercise.massage.skincare.views.GuideFocusView;
import face.yoga.exercise.massage.skincare.views.ScanningShowTipView;
import face.yoga.exercise.massage.skincare.views.readmore.ReadMoreTextView2;

public final class GuideFocusChinClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public GuideFocusChinClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                GuideFocusActivity guideFocusActivity = (GuideFocusActivity) this.target;
                View view2 = guideFocusActivity.chinView;
                boolean selected = false;
                // Toggle rule: a null or unselected chinView becomes selected with the selected
                // background, while a selected one is cleared. Each null view is skipped.
                if (view2 == null || !view2.isSelected()) {
                    TextView textView = guideFocusActivity.chinView;
                    if (textView != null) {
                        textView.setSelected(true);
                    }
                    View view3 = guideFocusActivity.chinView;
                    if (view3 != null) {
                        view3.setBackgroundResource(R.drawable.function_first_selected);
                    }
                } else {
                    TextView textView2 = guideFocusActivity.chinView;
                    if (textView2 != null) {
                        textView2.setSelected(false);
                    }
                    View view4 = guideFocusActivity.chinView;
                    if (view4 != null) {
                        view4.setBackgroundResource(R.drawable.function_first_unselected);
                    }
                }
                // setSelectChin follows the chin view's state after the toggle, and gets false
                // when chinView is null.
                GuideFocusView guideFocusView = guideFocusActivity.guideFocusView;
                if (guideFocusView != null) {
                    View view5 = guideFocusActivity.chinView;
                    if (view5 != null && view5.isSelected()) {
                        selected = true;
                    }
                    guideFocusView.setSelectChin(selected);
                }
                // Runs whether or not the views exist, once the selection has settled.
                guideFocusActivity.onFocusSelectionChanged();
                return;
            // Opens the context menu for the clicked view on the fragment's host activity.
            // requireActivity throws IllegalStateException when the fragment is not attached.
            case 1:
                ((DevMenuLogsFragment) this.target).requireActivity().openContextMenu(view);
                return;
            case 2:
                // With no tip listener set, the skip click does nothing.
                ScanningShowTipView.TipClickListener tipClickListener = ((ScanningShowTipView) this.target).tipClickListener;
                if (tipClickListener != null) {
                    tipClickListener.onSkip();
                    return;
                }
                return;
            case 3:
                ReadMoreTextView2 readMoreTextView2 = (ReadMoreTextView2) this.target;
                // Passes the inverse of the current expanded field, so successive taps alternate
                // between expanded and collapsed.
                readMoreTextView2.setExpanded(!readMoreTextView2.expanded);
                return;
            case 4:
                ((Refreshable) this.target).refresh();
                return;
            default:
                TTSNotFoundActivity ttsNotFoundActivity = (TTSNotFoundActivity) this.target;
                // Advance to the next setup step; the last step stays where it is
                switch (ttsNotFoundActivity.step) {
                    // Traced from the start, five taps go STEP1, STEP1_WAITING, STEP1_COMPLETE,
                    // STEP2, STEP2_WAITING, STEP2_COMPLETE. Further taps keep STEP2_COMPLETE.
                    case STEP1:
                        ttsNotFoundActivity.step = TTSNotFoundActivity.Step.STEP1_WAITING;
                        break;
                    case STEP1_WAITING:
                        ttsNotFoundActivity.step = TTSNotFoundActivity.Step.STEP1_COMPLETE;
                        break;
                    case STEP1_COMPLETE:
                        ttsNotFoundActivity.step = TTSNotFoundActivity.Step.STEP2;
                        break;
                    case STEP2:
                        ttsNotFoundActivity.step = TTSNotFoundActivity.Step.STEP2_WAITING;
                        break;
                    case STEP2_WAITING:
                        ttsNotFoundActivity.step = TTSNotFoundActivity.Step.STEP2_COMPLETE;
                        break;
                    case STEP2_COMPLETE:
                        ttsNotFoundActivity.step = TTSNotFoundActivity.Step.STEP2_COMPLETE;
                        break;
                    // Any Step constant not listed above throws NoWhenBranchMatchedException, and
                    // updateStep is then not reached.
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Called for every listed step, including STEP2_COMPLETE, where the value did not
                // change.
                ttsNotFoundActivity.updateStep();
                return;
        }
    }
}
