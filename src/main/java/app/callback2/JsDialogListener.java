/*
 * Dialog click listener for a WebView JavaScript dialog. It keeps the JsResult and, on click,
 * forwards it together with the dialog and the button index to the static Xb_2.c.
 */
package app.callback2;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.Xb_2;

public final class JsDialogListener
        implements DialogInterface.OnClickListener {
    public final JsResult jsResult;

    public JsDialogListener(JsResult jsResult) {
        this.jsResult = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Xb_2.c(this.jsResult, dialogInterface, n);
    }
}
