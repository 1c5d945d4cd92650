/*
 * Handles a click by branching on an integer action type fixed at construction and casting the
 * stored target to the host that type expects. Type 0 drives a TipActivity. If its action text
 * equals the feedback string, it finishes with RESULT_OK. Otherwise it advances the step,
 * re-enables and recolors the next button, and asks the activity to relayout. Type 1 forwards the
 * click to a MaterialDatePicker's header toggle. Every other value treats the target as an
 * ActionDetailFragment that hides the keyboard, sends feedback with its title, flags a refresh and
 * tracks an event.
 */
package app.callbacks;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;
import app.core.FeedbackHelper;
import app.strings.NetUtils;
import app.ui8.ActionDetailFragment;
import com.google.android.material.datepicker.MaterialDatePicker;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.TipActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 1 are explicit, and any other value falls to the
     * fragment branch. The target must match the class that branch casts to, or the cast throws
     * ClassCastException at click time.
     */
    public final int actionType;
    public final Object target;

    public ActionClickListener2(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        Object host = this.target;

        switch (this.actionType) {
            case 0: {
                TipActivity activity = (TipActivity) host;

                TextView actionText = activity.actionText;
                CharSequence actionTextValue = actionText != null ? actionText.getText() : null;
                // The action text showing the feedback label marks the final state. A null
                // TextView yields null text, which TextUtils.equals treats as unequal to the
                // string, so the step-advance branch runs instead.
                boolean isCompletedState =
                        TextUtils.equals(actionTextValue, activity.getString(R.string.feedback));

                if (isCompletedState) {
                    final int RESULT_OK = Activity.RESULT_OK;
                    activity.setResult(RESULT_OK);
                    activity.finish();
                } else {
                    // The step counter is bumped before updateLayout is called, so the relayout
                    // already sees the new step.
                    activity.step++;

                    TextView nextBtn = activity.nextButton;
                    if (nextBtn != null) {
                        nextBtn.setEnabled(true);
                    }

                    nextBtn = activity.nextButton;
                    if (nextBtn != null) {
                        int textColor = ContextCompat.getColor(activity, R.color.r_activity_outdoor_yellow_100);
                        nextBtn.setTextColor(textColor);
                    }

                    activity.updateLayout();
                }
                break;
            }

            case 1: {
                MaterialDatePicker picker = (MaterialDatePicker) host;
                // The picker switches its input mode itself when its header toggle is clicked.
                View toggle = picker.requireDialog().findViewById(R.id.mtrl_picker_header_toggle);
                if (toggle != null) {
                    toggle.performClick();
                }
                break;
            }

            default: {
                ActionDetailFragment.Companion factory = ActionDetailFragment.Companion;
                ActionDetailFragment fragment = (ActionDetailFragment) host;

                fragment.hideKeyboard();

                FragmentActivity fragmentActivity = fragment.getActivity();
                if (fragmentActivity != null) {
                    TextView titleView = fragment.titleView;
                    // String.valueOf on a null CharSequence gives the text "null", so a missing
                    // title view still sends a non-null string to sendFeedback.
                    String titleText = String.valueOf(titleView != null ? titleView.getText() : null);

                    FeedbackHelper.FeedbackLauncher.sendFeedback(fragmentActivity, titleText);
                }

                // Set whether or not the fragment had an activity and feedback was sent.
                fragment.pendingRefresh = true;

                String eventCategory = NetUtils.decodeString("", "");
                String eventAction = NetUtils.decodeString("", "");
                fragment.trackEvent(eventCategory, eventAction);
                break;
            }
        }
    }
}
