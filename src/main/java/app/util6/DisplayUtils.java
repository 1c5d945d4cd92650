/*
 * Reads screen and system-bar sizes in pixels from a Context's or Activity's resources and
 * display. The status-bar and navigation-bar heights are looked up as platform dimension
 * resources, and each counts as zero when its identifier is not found. getScreenHeight feeds
 * getScreenAspectRatio and also the screen size in FeedbackUtils.buildSystemInfo. Real width and
 * height come from the default display's real metrics, which include the system bars.
 */
package app.util6;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    public static int getStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, so the check treats a missing
        // status bar dimension as height 0.
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public static int getScreenHeight(Context context) {
        int i;
        // On API 33 and above the height is the display's real height minus the navigation bar
        // height, e.g. 2400 real pixels and a 48-pixel bar give 2352. Below 33 the resource
        // display metrics are returned unchanged.
        if (Build.VERSION.SDK_INT >= 33) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            context.getDisplay().getRealMetrics(displayMetrics);
            int i2 = displayMetrics.heightPixels;
            int identifier = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (identifier > 0) {
                i = context.getResources().getDimensionPixelSize(identifier);
            } else {
                i = 0;
            }
            return i2 - i;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenAspectRatio(Activity activity) {
        // Multiplying by 1.0f forces float division, e.g. a width of 1080 over a height of 2352
        // gives about 0.459 rather than 0.
        return (activity.getResources().getDisplayMetrics().widthPixels * 1.0f) / getScreenHeight(activity);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The display's full size in pixels, system bars included. */
    public static int getRealWidth(Activity activity) {
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getRealHeight(Activity activity) {
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int dpToSp(Activity activity, float f) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest whole value,
        // e.g. 10 with scaledDensity 2.75 gives 27.5 + 0.5, which is 28.
        return (int) ((f * activity.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }
}
