/*
 * Closes the LoginDialog at once when the back key (code 4) arrives and consumes it; other keys
 * return false so default handling runs.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import face.yoga.exercise.massage.skincare.dialog.LoginDialog;

public final class LoginBackKeyListener implements DialogInterface.OnKeyListener {
    public final LoginDialog dialog;

    public LoginBackKeyListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == 4) {
            this.dialog.dismiss();
            return true;
        }
        return false;
    }
}
