/*
 * Throttled click handler for the major-update dialog's never-show button. It reports
 * onPayResult(null) to any callback and logs an event. While a stored boolean preference still
 * reads true, it also sends a throttled core event and stores false, then dismisses the dialog.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

import app.core.AppCoreEventUtils;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;

import app.context.AppContextHolder;
import app.core.EventLogger;

public final class MajorUpdateNeverShowListener extends ThrottledViewClick {
    public final MajorUpdateBottomDialog dialog;

    public MajorUpdateNeverShowListener(MajorUpdateBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onThrottledClick(View v) {
        MajorUpdateBottomDialog d = dialog;
        LifecycleDialog.DialogCallback callback = d.callback;
        if (callback != null) callback.onPayResult(null);
        EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
        // The default true makes an absent preference count as not yet done; once
        // putBooleanAndNotify stores false, later clicks skip both the core event and the write.
        if (SettingsPrefs.getBooleanPref(AppContextHolder.getContext(), NetUtils.decodeString("", ""), true)) {
            AppCoreEventUtils.sendCoreEventThrottled(AppCoreEventUtils.INSTANCE, AppContextHolder.getContext(), NetUtils.decodeString("", ""));
            SettingsPrefs.putBooleanAndNotify(AppContextHolder.getContext(), NetUtils.decodeString("", ""), false);
        }
        d.dismiss();
    }
}
