/*
 * Wraps AlertDialog.Builder with the title-only dialog style and short chainable setters; each
 * setter returns the builder, so calls can be strung together before a() builds the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import face.yoga.exercise.massage.skincare.R;

public final class AlertBuilder extends AlertDialog.Builder {

    public AlertBuilder(Context context) {
        super(context, R.style.DialogStyleOnlyTitle);
    }

    /**
     * Sets the message from a string resource id.
     */
    public AlertBuilder b(int messageId) {
        setMessage(messageId);
        return this;
    }

    /**
     * Sets the positive button's text resource and click listener.
     */
    public AlertBuilder d(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public AlertDialog a() {
        return create();
    }
}
