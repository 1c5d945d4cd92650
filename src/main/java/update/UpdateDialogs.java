/*
 * Shows the app-update prompt on the splash screen. It builds an alert with the given or a default
 * title and the message, plus an update button wired to UpdateClickListener and a later button
 * wired to LaterClickListener.
 */
package update;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.callback.handler.CallbackHandler;
import face.yoga.exercise.massage.skincare.activity.SplashActivity;

public final class UpdateDialogs {
    public static void show(
            SplashActivity splashActivity,
            String url,
            String title,
            String message,
            int version
    ) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(splashActivity, 2132082693);
            // An empty or null title falls back to a string resource.
            if (TextUtils.isEmpty(title)) {
                builder.setTitle(builder.getContext().getText(2132017202));
            } else {
                builder.setTitle(title);
            }
            builder.setMessage(message);
            builder.setPositiveButton(2132017203, new UpdateClickListener(splashActivity, version, url));
            builder.setNegativeButton(2132017199, new LaterClickListener(splashActivity));
            Dialog dialog = builder.create();
            // Touches outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception exception) {
            // Any failure while building or showing the dialog is reported here instead of thrown.
            CallbackHandler.getInstance().reportError(exception);
        }
    }
}
