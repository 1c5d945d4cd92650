/*
 * On a throttled click, sends the scan cosmetic dialog's callback a JSONObject with one key-value
 * pair through onPayResult, but only when a callback is set. Unlike the error listener, it does
 * not dismiss the dialog.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.view.View;

import app.core.ThrottledViewClick;
import app.strings.NetUtils;

import org.json.JSONObject;

public final class ScanCosmeticConfirmClickListener extends ThrottledViewClick {
    public final ScanCosmeticDialog dialog;

    public ScanCosmeticConfirmClickListener(ScanCosmeticDialog scanCosmeticDialog) {
        this.dialog = scanCosmeticDialog;
    }

    @Override
    public final void onThrottledClick(View view) {
        ScanCosmeticDialog scanCosmeticDialog = this.dialog;
        try {
            LifecycleDialog.DialogCallback dialogCallback = scanCosmeticDialog.callback;
            if (dialogCallback != null) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
                dialogCallback.onPayResult(jSONObject);
            }
        } catch (Throwable e) {
            // Any exception, including the checked JSONException that put declares, is rethrown
            // unchanged rather than wrapped.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without declaring it. The method
     * never returns; its RuntimeException return type only lets callers write throw in front of
     * the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }
}
