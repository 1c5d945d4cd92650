/*
 * On a click, tells the GuideDialog's listener the user confirmed, logs an analytics event and
 * closes the dialog.
 */
package app.dialog;

import android.view.View;

import app.core.ThrottledViewClick;
import app.strings.NetUtils;
import app.context.AppContextHolder;
import app.core.EventLogger;

public final class ConfirmDialogClickListener extends ThrottledViewClick {

	public final GuideDialog dialog;

	public ConfirmDialogClickListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onThrottledClick(View view) {
		GuideDialog dialog = this.dialog;
		GuideDialog.GuideDialogListener listener = dialog.listener;
		// A missing listener only skips the callback; logging and dismissal still happen, in that
		// order.
		if (listener != null) {
			listener.onConfirm();
		}
		EventLogger.logEvent(AppContextHolder.get(),
				NetUtils.decodeString("", ""),
				NetUtils.decodeString("", ""));
		dialog.dismiss();
	}
}
