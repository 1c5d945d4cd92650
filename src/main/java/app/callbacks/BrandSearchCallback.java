/*
 * Handles the result of a brand-name dialog on a brand search activity. A non-empty string read
 * from the returned JSON launches a brand-info coroutine on a main-context scope, with a handler
 * bound to the activity. A missing or empty value dismisses and clears the activity's name dialog
 * instead. Nothing happens once the activity is finishing or destroyed, and cancel does nothing.
 */
package app.callbacks;

import android.app.Dialog;

import app.callback.handler.CallbackHandler;
import app.cosmetic.request.BrandInfoCoroutine;
import app.cosmetic.request.CosmeticRequest;
import app.strings.NetUtils;

import app.dispatch.CoroutineContexts;

import face.yoga.exercise.massage.skincare.activity.BrandSearchActivity;
import face.yoga.exercise.massage.skincare.dialog.LifecycleDialog;

import app.coroutines.CoroutineLauncher;

import org.json.JSONObject;

import kotlinx.coroutines.CoroutineDispatcher;

import scope.CoroutineScope2;
import kotlinx.coroutines.Dispatchers;

public final class BrandSearchCallback
        implements LifecycleDialog.DialogCallback {
    public final BrandSearchActivity activity;

    public BrandSearchCallback(BrandSearchActivity brandSearchActivity) {
        this.activity = brandSearchActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onPayResult(JSONObject jSONObject) {
        try {
            BrandSearchActivity activity = this.activity;
            // Keeps a departing activity from starting new work or touching its dialog.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                String value;
                if (jSONObject != null) {
                    // getString throws JSONException when the key is absent, and the catch below
                    // rethrows it unchanged.
                    value = jSONObject.getString(NetUtils.decodeString("", ""));
                } else {
                    value = null;
                }
                // Only a non-null, non-empty value starts a lookup. Null or "" falls through to
                // dismissing the dialog.
                if (value != null && value.length() != 0) {
                    String baseUrl = CosmeticRequest.baseUrl;
                    CallbackHandler handler = new CallbackHandler(activity);
                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    CoroutineLauncher.launch(CoroutineScope2.create(CoroutineContexts.main), null, null, new BrandInfoCoroutine(value, handler, null), 3);
                    // Returns right after launching, so the name dialog stays open while the
                    // lookup runs.
                    return;
                }
                Dialog nameDialog = activity.nameDialog;
                if (nameDialog != null) {
                    nameDialog.dismiss();
                }
                // Cleared after dismissing so that later code sees no dialog to dismiss again.
                activity.nameDialog = null;
            }
        }
        catch (Throwable throwable) {
            // Rethrows the original throwable, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // After erasure the cast to T is unchecked, so the same object is thrown as is. The
        // declared RuntimeException return exists only so callers can write throw in front of the
        // call.
        throw (T) thrown;
    }
}
