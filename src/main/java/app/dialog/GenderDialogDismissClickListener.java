package app.dialog;

import android.view.View;

import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.dialog.GenderDialog;

public final class GenderDialogDismissClickListener extends ThrottledViewClick {

	public final GenderDialog dialog;

	public GenderDialogDismissClickListener(GenderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onThrottledClick(View view) {
		dialog.dismiss();
	}
}
