/*
 * Single click listener that serves three screens and picks its action by kind. 0 treats target as
 * a GuideGenderActivity and resets the gender choice. 1 treats it as a ShareBottomSheetDialog and
 * dismisses it. Any other value treats it as a ScanFragment, which logs an event, moves on and
 * closes its menu popup. onClick casts without checking, so each kind must be paired with a target
 * of the matching type.
 */
package app.ui4;

import android.view.View;

import app.plan.ui.ScanFragment;
import app.sheet.ShareBottomSheetDialog;
import app.strings.NetUtils;
import app.core.EventLogger;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideGenderActivity;

public final class ClickActionListener implements View.OnClickListener {

    // 所有需要被捕获的对象类型均填入此处
    public final Object target;
    /**
     * Selects the branch in onClick; every value other than 0 and 1 falls to the ScanFragment
     * case.
     */
    public final int kind;

    public ClickActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                GuideGenderActivity activity = (GuideGenderActivity) target;
                // Select the first option and uncheck the agreement check box
                activity.gender = 0;
                activity.updateTabStyles();
                if (activity.agreementCheckBox != null) {
                    activity.agreementCheckBox.setChecked(false);
                }
                break;

            case 1:
                ShareBottomSheetDialog dialog = (ShareBottomSheetDialog) target;
                // Close the dialog
                dialog.dismiss();
                break;

            default:
                String TAG = ScanFragment.TAG;

                ScanFragment fragment = (ScanFragment) target;
                EventLogger.logEvent(fragment.getContext(), NetUtils.decodeString("", ""), "");
                fragment.onNextClicked();
                if (fragment.menuPopup != null) {
                    fragment.menuPopup.dismiss();
                }
                break;
        }
    }
}
