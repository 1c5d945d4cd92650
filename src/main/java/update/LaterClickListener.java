/*
 * Handles the later button of the update prompt: it stores 1 under update_later_count in the app
 * preferences, then closes the dialog.
 */
package update;

import android.content.DialogInterface;

import app.prefs.AppPrefs;
import face.yoga.exercise.massage.skincare.activity.SplashActivity;

public final class LaterClickListener implements DialogInterface.OnClickListener{
    public final SplashActivity activity;

    public LaterClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // apply saves asynchronously, so the click never blocks on disk.
        AppPrefs.getPrefs(activity).edit().putInt("update_later_count", 1).apply();
        dialogInterface.dismiss();
    }

}
