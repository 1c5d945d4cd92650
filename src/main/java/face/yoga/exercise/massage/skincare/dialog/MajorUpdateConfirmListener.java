/*
 * Throttled click handler for the major-update bottom dialog's confirm button: it calls onCancel
 * on any callback, logs an event with the app-wide context, and dismisses the dialog.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

import app.strings.NetUtils;

import app.context.AppContextHolder;
import app.core.EventLogger;

public final class MajorUpdateConfirmListener extends ThrottledViewClick {
    public final MajorUpdateBottomDialog dialog;

    public MajorUpdateConfirmListener(MajorUpdateBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onThrottledClick(View v) {
        MajorUpdateBottomDialog d = dialog;
        LifecycleDialog.DialogCallback callback = d.callback;
        if (callback != null) callback.onCancel();
        // The event is logged even when no callback is set, using the context from
        // AppContextHolder rather than the clicked view.
        EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
        d.dismiss();
    }
}
