package utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.core.DisplayUtils;

/** Size classes of the screen, for layouts that change on small, short, tall or wide screens. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** At most 320 dp wide. */
    public static boolean isSmallScreen(Context context) {
        return DisplayUtils.isSmallScreen(context);
    }

    /** At most 480 px or 360 dp wide. */
    public static boolean isNarrowScreen(Context context) {
        return DisplayUtils.isSmallPhone(context);
    }

    /** Height to width at most 16:9. */
    public static boolean isShortScreen(Context context) {
        return DisplayUtils.isNarrowAspect(context);
    }

    public static boolean isTallScreen(Context context) {
        return DisplayUtils.isTallScreen(context);
    }

    public static boolean isTablet(Context context) {
        return DisplayUtils.isTablet(context);
    }

    public static boolean isLargeScreen(Context context) {
        return DisplayUtils.isLargeTablet(context);
    }

    public static boolean isLandscape(Context context) {
        return DisplayUtils.isLandscape(context);
    }

    public static boolean isLandscape(Fragment fragment) {
        return isLandscape(fragment.requireContext());
    }
}
