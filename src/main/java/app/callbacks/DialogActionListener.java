/*
 * Throttled click handler shared by a coach dialog, a login dialog, a cosmetic camera fragment and
 * an action info screen, with the construction index choosing which type the target is cast to.
 * Index 0 finishes the action info activity, and 1 logs a start event and closes the coach dialog.
 * Index 2 closes the login dialog and shows an alert whose confirm button hands off to a
 * login-clear listener. Any other index asks the hosting input activity to show its exit dialog.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.ThrottledViewClick;
import app.dialog.LoginClearClickListener;
import app.strings.NetUtils;
import app.cosmetic.camera.CosmeticCameraFragment;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.ActionInfoActivity;
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity;
import face.yoga.exercise.massage.skincare.dialog.CoachDialog;
import face.yoga.exercise.massage.skincare.dialog.LoginDialog;

/**
 * Click handler whose behaviour is selected by the action index it was created with.
 */
public final class DialogActionListener extends ThrottledViewClick {
    /**
     * Also decides the cast applied to target; a wrong pairing of index and target throws
     * ClassCastException.
     */
    public final int action;
    public final View.OnCreateContextMenuListener target;

    public DialogActionListener(View.OnCreateContextMenuListener target, int targetId) {
        this.action = targetId;
        this.target = target;
    }

    @Override
    public void onThrottledClick(View view) {
        View.OnCreateContextMenuListener context = this.target;
        switch (this.action) {
            case 1: {
                int previousState = CoachDialog.DEFAULT_STATE;
                CoachDialog dialog = (CoachDialog) context;
                dialog.logStartEvent(NetUtils.decodeString("", ""), "");
                dialog.dismiss();
                break;
            }
            case 2: {
                int _tmp = LoginDialog.defaultValue;
                LoginDialog dialog2 = (LoginDialog) context;
                // The login dialog is dismissed first, yet its context is still used afterwards to
                // build the alert and resolve its strings.
                dialog2.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(dialog2.getContext());
                builder.setMessage(dialog2.getContext().getString(R.string.web_errors));
                // Confirm passes the login dialog and 0 to LoginClearClickListener. Cancel has a
                // null listener, so it only closes the alert.
                builder.setPositiveButton(dialog2.getContext().getString(R.string.web_continue), new LoginClearClickListener(dialog2, 0));
                builder.setNegativeButton(dialog2.getContext().getString(R.string.web_cancel), null);
                builder.show();
                break;
            }
            // Written before case 0 but taken only for indexes other than 0, 1 and 2.
            default: {
                FragmentActivity _tmp0 = ((CosmeticCameraFragment) context).getActivity();
                CosmeticInputActivity inputActivity = null;
                // instanceof also rejects null, so a detached fragment or a different host
                // activity makes this click do nothing.
                if (_tmp0 instanceof CosmeticInputActivity) {
                    inputActivity = (CosmeticInputActivity) _tmp0;
                }
                if (inputActivity != null) {
                    inputActivity.showExitDialog();
                }
                break;
            }
            case 0: {
                ((ActionInfoActivity) context).finish();
                break;
            }
        }
    }
}
