package update;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.appcompat.app.AlertController;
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
            AlertController.AlertParams params = builder.a;
            if (TextUtils.isEmpty(title)) {
                params.d = params.a.getText(2132017202);
            } else {
                params.d = title;
            }
            params.f = message;
            builder.d(2132017203, new UpdateClickListener(splashActivity, version, url));
            builder.c(2132017199, new LaterClickListener(splashActivity));
            Dialog dialog = builder.a();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception exception) {
            CallbackHandler.getInstance().reportError(exception);
        }
    }
}
