package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import face.yoga.exercise.massage.skincare.R;

public final class AlertBuilder extends AlertDialog.Builder {

    public AlertBuilder(Context context) {
        super(context, R.style.DialogStyleOnlyTitle);
    }
}
