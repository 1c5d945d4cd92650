/*
 * Throttled click handler for the home plan chooser: it logs an event for the current tab,
 * dismisses the dialog, then passes a JSON object holding the current tab to the callback's
 * onPayResult.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NetUtils;

public final class HomePlanChooseClickListener extends ThrottledViewClick {
    public final HomePlanChooseDialog dialog;

    public HomePlanChooseClickListener(HomePlanChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onThrottledClick(View v) {
        try {
            HomePlanChooseDialog d = dialog;
            // The event name depends on d.animated, and each branch reads its own string through
            // NetUtils.decodeString.
            String event = d.animated ? NetUtils.decodeString("", "") : NetUtils.decodeString("", "");
            d.logTabEvent(d.currentTab, event);
            // Dismissal comes before the callback here, unlike the other dialog listeners, so the
            // callback runs after the dialog has been told to close.
            d.dismiss();
            LifecycleDialog.DialogCallback callback = d.callback;
            if (callback != null) {
                JSONObject payload = new JSONObject();
                payload.put(NetUtils.decodeString("", ""), d.currentTab);
                callback.onPayResult(payload);
            }
        } catch (JSONException e) {
            // A JSONException from put is rethrown unchecked and propagates out of the click
            // handler unwrapped.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original exception object is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
