/*
 * Swallows the back key for the dialog it is attached to, so back cannot dismiss it; every other
 * key is left to the dialog.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener2 implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
