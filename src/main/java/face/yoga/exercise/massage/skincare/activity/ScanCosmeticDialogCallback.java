/*
 * Dialog callback for the scan screen. When the dialog reports a JSON result, one particular value
 * sends the user to the add-cosmetic tip screen with the stored text and closes the scanner. Any
 * other value shows the dialog panel, hides its title, updates daily usage and posts a scan task
 * to run 600 ms later. Cancelling does nothing.
 */
package face.yoga.exercise.massage.skincare.activity;

import app.callbacks.ScanCosmeticTask;

import android.os.Handler;
import android.view.View;

import face.yoga.exercise.massage.skincare.dialog.LifecycleDialog;
import face.yoga.exercise.massage.skincare.dialog.ScanCosmeticDialog;

import app.strings.NetUtils;

import org.json.JSONObject;

public final class ScanCosmeticDialogCallback implements LifecycleDialog.DialogCallback {
    public final ScanCosmeticActivity activity;
    /**
     * Text that is handed either to the tip screen or to the delayed scan task; it is set once in
     * the constructor.
     */
    public final String tipText;

    public ScanCosmeticDialogCallback(ScanCosmeticActivity activity, String str) {
        this.activity = activity;
        this.tipText = str;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onPayResult(JSONObject jSONObject) {
        Object value;
        try {
            if (jSONObject != null) {
                // JSONObject.get throws JSONException when the key is absent, and that exception
                // is rethrown from the catch below.
                value = jSONObject.get(NetUtils.decodeString("",""));
            } else {
                value = null;
            }
            // A null JSON object leaves value null, which never equals the string, so that case
            // takes the rescan path.
            if (NetUtils.decodeString("","").equals(value)) {
                String extraBarcode = TipCosmeticAddActivity.EXTRA_BARCODE;
                ScanCosmeticActivity activity = this.activity;
                TipCosmeticAddActivity.Launcher.start(activity, tipText, activity.getStartFrom());
                // Returning right after finish keeps the dialog views and the scan task from being
                // touched once the screen is closing.
                activity.finish();
                return;
            }
            ScanCosmeticDialog cosmeticDialog = activity.getScanDialog();
            if (cosmeticDialog != null) {
                View panelView = cosmeticDialog.getPanelView();
                if (panelView != null) {
                    // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden title still keeps
                    // its layout space.
                    panelView.setVisibility(0);
                }
                View titleView = cosmeticDialog.getTitleView();
                if (titleView != null) {
                    titleView.setVisibility(4);
                }
            }
            activity.updateDailyUsage();
            Handler handler = (Handler)activity.getMHandler().getValue();
            ScanCosmeticTask task = new ScanCosmeticTask(0, this.activity, tipText);
            handler.postDelayed(task, 600L);
        } catch (Throwable throwable) {
            // Every throwable, checked ones included, leaves through rethrow unchanged and
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // This method never returns normally. Its RuntimeException return type exists only so
        // callers can write throw rethrow(...).
        throw (T) thrown;
    }
}
