package utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: asking for one, and opening the app's system settings to grant it there.
 */
public final class Permission {

    private Permission() {
    }

    /**
     * Asks for {@code permission} unless it is granted already.
     *
     * @return true when it was asked for (the answer comes to onRequestPermissionsResult with
     * {@code requestCode}), false when it is granted
     */
    public static boolean initRequestPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return true;
    }

    /** Opens the app's page in the system settings. */
    public static void toPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
