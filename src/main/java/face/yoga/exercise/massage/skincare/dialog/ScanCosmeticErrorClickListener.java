/*
 * Handles a click on the scan cosmetic dialog's error state. It turns the dialog's stored
 * exception into an analytics value and logs it. Next, it sends the callback a one-entry
 * JSONObject through onPayResult when a callback is set. Finally it dismisses the dialog. Checked
 * exceptions pass through unchanged via rethrowUnchecked.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.view.View;

import app.core.ThrottledViewClick;
import app.strings.NetUtils;

import network.ApiErrorException;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.EventLogger;

public final class ScanCosmeticErrorClickListener extends ThrottledViewClick {
    public final ScanCosmeticDialog dialog;

    public ScanCosmeticErrorClickListener(ScanCosmeticDialog scanCosmeticDialog) {
        this.dialog = scanCosmeticDialog;
    }

    @Override
    public final void onThrottledClick(View view) {
        ScanCosmeticDialog scanCosmeticDialog = this.dialog;
        try {
            String decodeString2;
            // There are three cases. A JSONException maps to one decoded constant. An
            // ApiErrorException logs "1_" plus its code, so code 404 gives "1_404". Any other
            // exception, and a null one, map to another decoded constant.
            Exception exc = scanCosmeticDialog.getException();
            if (exc instanceof JSONException) {
                decodeString2 = NetUtils.decodeString("", "");
            } else if (exc instanceof ApiErrorException) {
                ApiErrorException apiErrorException = exc instanceof ApiErrorException ? (ApiErrorException) exc : null;
                decodeString2 = "1_" + (apiErrorException != null ? Integer.valueOf(apiErrorException.code) : null);
            } else {
                decodeString2 = NetUtils.decodeString("", "");
            }
            EventLogger.logEvent(scanCosmeticDialog.context, NetUtils.decodeString("", ""), decodeString2);
            LifecycleDialog.DialogCallback dialogCallback = scanCosmeticDialog.callback;
            if (dialogCallback != null) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
                dialogCallback.onPayResult(jSONObject);
            }
            // Dismissal comes after logging and the callback, so both run while the dialog is
            // still showing.
            scanCosmeticDialog.dismiss();
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Throws the given Throwable as-is through an unchecked cast; it never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
