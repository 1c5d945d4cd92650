/*
 * One click listener serves three screens, and kind picks which: 0 for the gender guide, 1 for a
 * dialog, and any other value for the scan screen's back menu. target must have the type that kind
 * expects, or the cast in onClick throws ClassCastException.
 */
package app.ui4;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import app.plan.ui.ScanFragment;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideGenderActivity;

public final class ClickHandler implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // The gender is set before the tabs are restyled, so the styles show the new
                // choice.
                GuideGenderActivity activity = (GuideGenderActivity) target;
                // Select the second option and uncheck the agreement check box
                activity.gender = 1;
                activity.updateTabStyles();
                if (activity.agreementCheckBox != null) {
                    activity.agreementCheckBox.setChecked(false);
                }
                break;

            case 1:
                // Close the share sheet
                ((DialogInterface) target).dismiss();
                break;

            default:
                // Leave the scan from the back menu
                ScanFragment fragment = (ScanFragment) target;
                // The popup is dismissed first. getActivity() returns null once the fragment is
                // detached, and in that case finish is skipped.
                if (fragment.menuPopup != null) {
                    fragment.menuPopup.dismiss();
                }
                Activity host = fragment.getActivity();
                if (host != null) {
                    host.finish();
                }
                break;
        }
    }
}
