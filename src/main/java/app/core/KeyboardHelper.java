/*
 * Hides the soft keyboard for the window that holds the given view, and does nothing when the
 * input method service is unavailable.
 */
package app.core;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.strings.NetUtils;

public final class KeyboardHelper {
    public static int lastState;

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(NetUtils.decodeString("", ""));
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
