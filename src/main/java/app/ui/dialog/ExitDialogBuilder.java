/*
 * AlertDialog builder that applies the ExitDialogBuilder style resource to each dialog it creates.
 */
package app.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import face.yoga.exercise.massage.skincare.R;

public class ExitDialogBuilder extends AlertDialog.Builder {
	public ExitDialogBuilder(@NonNull Context context) {
		super(context, R.style.ExitDialogBuilder);
	}
}
