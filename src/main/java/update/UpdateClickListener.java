/*
 * Handles the update button of the update prompt: it saves the offered version under
 * update_version, opens url in the Play Store app, and resets update_later_count to 0.
 */
package update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.prefs.AppPrefs;
import face.yoga.exercise.massage.skincare.activity.SplashActivity;

public final class UpdateClickListener implements DialogInterface.OnClickListener{

    public final SplashActivity activity;
    public final int version;
    public final String url;

    public UpdateClickListener(SplashActivity activity, int version, String url) {
        this.activity = activity;
        this.version = version;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        final Context context = activity;
        AppPrefs.getPrefs(context).edit().putInt("update_version", version).apply();
        final String str = url;
        // If the Play Store app cannot take the link, the catch retries the same URL with no
        // package set, so any app that handles it can open it. An error on the retry leaves
        // onClick before the counter reset.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        AppPrefs.getPrefs(context).edit().putInt("update_later_count", 0).apply();
    }

}
