/*
 * Throttled click handler for the name-entry dialog's confirm button: it puts the trimmed text of
 * the dialog's EditText into a JSON object and passes it to the callback's onPayResult, then
 * dismisses the dialog unless getHideCounter() is true.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.strings.NetUtils;

import app.text.StringSearch;

import org.json.JSONException;
import org.json.JSONObject;

public final class NameInputConfirmListener extends ThrottledViewClick {
    public final CosmeticNameEtDialog dialog;

    public NameInputConfirmListener(CosmeticNameEtDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onThrottledClick(View v) {
        try {
            CosmeticNameEtDialog d = dialog;
            LifecycleDialog.DialogCallback callback = d.callback;
            if (callback != null) {
                JSONObject payload = new JSONObject();
                String key = NetUtils.decodeString("", "");
                EditText editText = d.getEditText();
                Editable text;
                // A missing EditText or a null Editable yields null, and JSONObject.put with a
                // null value removes the key, so the payload is then empty.
                CharSequence nameValue = editText != null && (text = editText.getText()) != null ? StringSearch.trim(text) : null;
                payload.put(key, nameValue);
                callback.onPayResult(payload);
            }
            // When getHideCounter() returns true, the dialog stays open after the callback.
            if (!d.getHideCounter()) {
                d.dismiss();
            }
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so it escapes the click handler unwrapped.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the same exception object without wrapping it.
        throw (T) thrown;
    }
}
