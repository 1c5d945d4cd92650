/*
 * Dialog click handler that opens the app's store page and then ends the process. It builds a view
 * intent for a fixed store address and targets the Play Store app when that package is found. It
 * starts the activity from the splash activity and ignores a missing activity. Whatever the
 * outcome, the process is killed and the VM exits, so the app does not return to the dialog.
 */
package app.support;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import face.yoga.exercise.massage.skincare.activity.SplashActivity;

public final class StoreRedirectListener implements DialogInterface.OnClickListener {

    public final SplashActivity splashActivity;

    public StoreRedirectListener(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The address is a constant, so this check always passes.
        if (!TextUtils.isEmpty("https://play.google.com/store/apps/details?id=face.yoga.exercise.massage.skincare")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=face.yoga.exercise.massage.skincare"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PackageManager pm = splashActivity.getPackageManager();
                PackageInfo info = null;
                try {
                    info = pm.getPackageInfo("com.android.vending", PackageManager.GET_UNINSTALLED_PACKAGES);
                } catch (Exception e) {
                    // A failed lookup leaves info null, and the intent is left open to any app
                    // that can view the address.
                    e.printStackTrace();
                }
                // open the page in the Play Store app when it is installed
                if (info != null) {
                    String pkg = "com.android.vending";
                    intent.setPackage(pkg);
                }
                splashActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Both exit calls run even when no store activity was found.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
