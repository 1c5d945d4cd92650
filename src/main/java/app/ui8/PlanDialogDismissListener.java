/*
 * Dismiss listener for a HomePlanChooseDialog that clears guideShowing on the dialog's activity
 * when that activity is a MainActivity; a null activity or any other type is left alone. The
 * activity is read when the dialog is dismissed, so the listener uses whatever the dialog's field
 * holds at that moment.
 */
package app.ui8;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import face.yoga.exercise.massage.skincare.activity.MainActivity;
import face.yoga.exercise.massage.skincare.dialog.HomePlanChooseDialog;

public final class PlanDialogDismissListener implements DialogInterface.OnDismissListener {
    public final HomePlanChooseDialog dialog;

    public PlanDialogDismissListener(HomePlanChooseDialog homePlanChooseDialog) {
        this.dialog = homePlanChooseDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        FragmentActivity hostActivity = this.dialog.activity;
        MainActivity mainActivity = null;
        if (hostActivity instanceof MainActivity) {
            mainActivity = (MainActivity) hostActivity;
        }
        if (mainActivity != null) {
            mainActivity.guideShowing = false;
        }
    }
}
