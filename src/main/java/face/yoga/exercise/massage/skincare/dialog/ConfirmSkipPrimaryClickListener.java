/*
 * Handles the primary button of ConfirmSkipDialog3. It calls the listener's onConfirm when a
 * listener is set, logs an analytics event, and dismisses the dialog last.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.view.View;

import app.core.ThrottledViewClick;
import app.strings.NetUtils;

import app.context.AppContextHolder;
import app.core.EventLogger;

public final class ConfirmSkipPrimaryClickListener extends ThrottledViewClick {
    public final ConfirmSkipDialog3 dialog;

    public ConfirmSkipPrimaryClickListener(ConfirmSkipDialog3 confirmSkipDialog3) {
        this.dialog = confirmSkipDialog3;
    }

    @Override
    public final void onThrottledClick(View view) {
        ConfirmSkipDialog3.ConfirmSkipListener confirmSkipListener = this.dialog.listener;
        if (confirmSkipListener != null) {
            confirmSkipListener.onConfirm();
        }
        // The logged value is the dialog's source with "_2" appended; for example, a source of
        // "plan" is logged as "plan_2". The secondary button logs "_1" for the same source.
        EventLogger.logEvent(AppContextHolder.getAppContext(), NetUtils.decodeString("", ""), this.dialog.source + "_2");
        this.dialog.dismiss();
    }
}
