/*
 * Click handler that dismisses the CosmeticNameEtDialog it was built with, through the
 * ThrottledViewClick onThrottledClick hook.
 */
package app.dialog;

import android.view.View;

import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.dialog.CosmeticNameEtDialog;

public final class CosmeticDialogCloseClickListener extends ThrottledViewClick {

	public final CosmeticNameEtDialog dialog;

	public CosmeticDialogCloseClickListener(CosmeticNameEtDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onThrottledClick(View view) {
		dialog.dismiss();
	}
}
