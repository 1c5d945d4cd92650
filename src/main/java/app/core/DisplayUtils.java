/*
 * Static helpers that convert units and classify the device screen from the context's display
 * metrics and locale. Most checks read the Resources display metrics. getRealHeightPx and
 * getRealWidthPx instead query the default display through WindowManager and return 0 on failure,
 * and the aspect checks built on them see that 0. Many public methods are aliases that delegate to
 * one shared test, so changing a threshold there changes every alias that calls it.
 */
package app.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.strings.NetUtils;

public final class DisplayUtils {
    public static boolean isSmallScreen(Context context) {
        // Uses the truncated integer dp from getScreenWidthDp, so a screen of exactly 320 dp
        // counts as small.
        return getScreenWidthDp(context) <= 320;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getScreenHeightPx(context);
    }

    public static boolean isSmallDevice(Context context) {
        return isSmallScreen(context);
    }

    public static boolean isShortScreen(Context context) {
        // Uses the Resources metrics, unlike isAspectBelow1Point5, which uses the WindowManager
        // metrics.
        return isScreenRatioBelow1Point5(context);
    }

    public static boolean isCompactScreen(Context context) {
        return isWidthAtMost480(context);
    }

    public static boolean isNarrowScreen(Context context) {
        return isWidthDpAtMost360(context);
    }

    public static int pxToDp(Context context, float f) {
        // Adding 0.5 before the int cast rounds a non-negative result to the nearest dp: for
        // example, 1199 px at density 2.0 gives 599.5 + 0.5 = 600.
        return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float f) {
        // Same rounding in the other direction: for example, 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    public static int getScreenWidthDp(Context context) {
        // Integer arithmetic truncates here instead of rounding: for example, 1080 px at 480 dpi
        // gives 360 dp, and 1080 px at 420 dpi gives 411 from 411.43.
        return (context.getResources().getDisplayMetrics().widthPixels * 160) / context.getResources().getDisplayMetrics().densityDpi;
    }

    public static float getScreenRatio(Context context) {
        // Float division, so a zero width yields Infinity or NaN rather than an exception; for
        // example, 2340 over 1080 gives about 2.17.
        return ((getScreenHeightPx(context) * 1.0f) * 1.0f) / context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int identifier;
        int i = 0;
        try {
            // getIdentifier returns 0 when no resource matches the decoded name, type and package.
            // The lookup is repeated to fetch the id, and any exception is printed and leaves the
            // result at 0.
            if (context.getResources().getIdentifier(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", "")) != 0) {
                identifier = context.getResources().getIdentifier(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
                i = context.getResources().getDimensionPixelSize(identifier);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public static int getRealHeightPx(Context context) {
        int height = 0;
        try {
            // If the system service comes back null, the call below throws NullPointerException,
            // which the catch turns into a printed trace and a 0 result.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(NetUtils.decodeString("", ""))).getDefaultDisplay().getMetrics(displayMetrics);
            height = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    public static int getRealWidthPx(Context context) {
        int width = 0;
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(NetUtils.decodeString("", ""))).getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    public static int getNavigationBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
        // Unlike getStatusBarHeight there is no try block, so an exception from the dimension
        // lookup reaches the caller.
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public static boolean isExactly480x800(Context context) {
        // All three values must match exactly, so the same resolution at any other density returns
        // false.
        return context.getResources().getDisplayMetrics().widthPixels == 480 && context.getResources().getDisplayMetrics().heightPixels == 800 && context.getResources().getDisplayMetrics().densityDpi == 160;
    }

    public static boolean isLargeTablet(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        // Screens denser than 320 dpi return false whatever their width. For example, 1600 px at
        // 240 dpi is 1066 dp and passes, while 1200 px at 320 dpi is 600 dp and fails.
        return dpi <= 320 && ((context.getResources().getDisplayMetrics().widthPixels * 160) / dpi) > 720;
    }

    /** A tablet-sized screen (wider than 480 dp). */
    public static boolean isLargeScreen(Context context) {
        return isTablet(context);
    }

    /** A phone of medium width: at most 360 dp wide. */
    public static boolean isMediumScreen(Context context) {
        return isWidthDpAtMost360(context);
    }

    /** A tablet-wide screen, as {@link #isTablet}. */
    public static boolean isWideScreen(Context context) {
        return isTablet(context);
    }

    public static boolean isChinese(Context context) {
        // Compares only the language of the configuration's primary locale, which is "zh" for
        // Locale.CHINESE, so every Chinese region and script matches.
        return java.util.Locale.CHINESE.getLanguage().equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    public static boolean isTibetan(Context context) {
        return "bo".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    public static boolean isTablet(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        // Same density cap as isLargeTablet with a 480 dp threshold, so 1200 px at 320 dpi (600
        // dp) is a tablet but not a large tablet.
        return dpi <= 320 && ((context.getResources().getDisplayMetrics().widthPixels * 160) / dpi) > 480;
    }

    public static boolean isLandscape(Context context) {
        // A square screen counts as landscape because the test is greater-or-equal.
        return context.getResources().getDisplayMetrics().widthPixels >= context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isTallScreen(Context context) {
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        try {
            // Size is tested in both orientations and needs at least 2200 by 1080 pixels either
            // way round.
            if ((displayMetrics.widthPixels >= 2200 && displayMetrics.heightPixels >= 1080) || (displayMetrics.widthPixels >= 1080 && displayMetrics.heightPixels >= 2200)) {
                if (context.getResources().getDisplayMetrics().densityDpi <= 420) {
                    // The long-to-short ratio cap accepts 1080 by 2280 (about 2.11) and rejects
                    // 1080 by 2400 (about 2.22). Any exception is swallowed and yields false.
                    if (((Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) * 1.0f) * 1.0f) / Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) <= 2.1296296f) {
                        return true;
                    }
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isLargeSquareScreen(Context context) {
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        try {
            // Needs at least 1900 by 1400 pixels either way round and a density of 240 dpi or
            // more.
            if ((displayMetrics.widthPixels >= 1900 && displayMetrics.heightPixels >= 1400) || (displayMetrics.widthPixels >= 1400 && displayMetrics.heightPixels >= 1900)) {
                if (context.getResources().getDisplayMetrics().densityDpi >= 240) {
                    // For example, 1400 by 1900 has a ratio of about 1.357 and passes, while 1440
                    // by 2160 has 1.5 and fails.
                    if (((Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) * 1.0f) * 1.0f) / Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) <= 1.4074074f) {
                        return true;
                    }
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isLargeHighDensityScreen(Context context) {
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        try {
            // Same size and density test as isLargeSquareScreen but with no ratio cap, so any
            // qualifying size at 240 dpi or more returns true.
            if (!(displayMetrics.widthPixels >= 1900 && displayMetrics.heightPixels >= 1400)) {
                if (!(displayMetrics.widthPixels >= 1400 && displayMetrics.heightPixels >= 1900)) {
                    return false;
                }
            }
            if (context.getResources().getDisplayMetrics().densityDpi >= 240) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLargeHighDensityWideScreen(Context context) {
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        try {
            if (!(displayMetrics.widthPixels >= 1900 && displayMetrics.heightPixels >= 1400)) {
                // The second branch needs a width of 1600 rather than 1400, so 1400 by 1900 passes
                // isLargeHighDensityScreen but fails here.
                if (!(displayMetrics.widthPixels >= 1600 && displayMetrics.heightPixels >= 1900)) {
                    return false;
                }
            }
            if (context.getResources().getDisplayMetrics().densityDpi >= 240) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNarrowAspect(Context context) {
        // Uses the WindowManager metrics: 720 by 1280 gives about 1.778 and passes, and 1080 by
        // 2340 gives about 2.17 and fails. A zero width makes the ratio Infinity or NaN, so the
        // result is false.
        return (getRealHeightPx(context) * 1.0f) / getRealWidthPx(context) <= 1.7786666f;
    }

    public static boolean isDevice720x1208(Context context) {
        int heightPx = getScreenHeightPx(context);
        int widthPx = context.getResources().getDisplayMetrics().widthPixels;
        int heightDp = pxToDp(context, heightPx);
        int widthDp = pxToDp(context, widthPx);
        // The dp values come from pxToDp's rounding, so a match needs both the exact pixel size
        // and a density that produces those dp values.
        if ((heightPx == 1208 && widthPx == 720 && heightDp == 604 && widthDp == 360) || (heightPx == 1199 && widthPx == 720 && heightDp == 533 && widthDp == 360)) {
            return true;
        }
        return false;
    }

    public static boolean isDevice720x1184Or1199(Context context) {
        int heightPx = getScreenHeightPx(context);
        int widthPx = context.getResources().getDisplayMetrics().widthPixels;
        int heightDp = pxToDp(context, heightPx);
        int widthDp = pxToDp(context, widthPx);
        // Same two combinations as isDevice720x1208, plus a third of 720 by 1184 pixels and 592
        // dp.
        if ((heightPx == 1208 && widthPx == 720 && heightDp == 604 && widthDp == 360) || ((heightPx == 1199 && widthPx == 720 && heightDp == 533 && widthDp == 360) || (heightPx == 1184 && widthPx == 720 && heightDp == 592 && widthDp == 360))) {
            return true;
        }
        return false;
    }

    public static boolean isTabletRange1800(Context context) {
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        int i=displayMetrics.widthPixels;
        int i2=displayMetrics.heightPixels;
        // Ranges are inclusive and tested either way round: 1800 by 2000 matches, and 1800 by 2200
        // does not.
        if ((i >= 1700 && i <= 1900 && i2 >= 1800 && i2 <= 2100) || (i2 >= 1700 && i2 <= 1900 && i >= 1800 && i <= 2100)) {
            return true;
        }
        return false;
    }

    public static boolean isNarrowTallScreen(Context context) {
        DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
        int i=displayMetrics.widthPixels;
        int i2=displayMetrics.heightPixels;
        // With width as the short side it must be 800 to 1079; with height as the short side it
        // must be 800 to 850 inclusive. The long side needs 2100 or more.
        if ((i >= 800 && i < 1080 && i2 >= 2100) || (i2 >= 800 && i2 <= 850 && i >= 2100)) {
            return true;
        }
        return false;
    }

    public static boolean isWidthDpAtMost360(Context context) {
        return getScreenWidthDp(context) <= 360;
    }

    public static boolean isWidthAtMost480(Context context) {
        // Tests raw pixels, not dp, unlike isWidthDpAtMost360.
        return context.getResources().getDisplayMetrics().widthPixels <= 480;
    }

    public static boolean isWidthAtMost540(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels <= 540;
    }

    public static boolean isAspectBelow1Point5(Context context) {
        // Strict less-than on the WindowManager metrics. A zero width makes the ratio Infinity or
        // NaN, so the result is false.
        return (getRealHeightPx(context) * 1.0f) / getRealWidthPx(context) < 1.5f;
    }

    public static boolean isScreenRatioBelow1Point5(Context context) {
        return getScreenRatio(context) < 1.5f;
    }

    public static boolean isSmallPhone(Context context) {
        // True when either the pixel test or the dp test passes.
        return context.getResources().getDisplayMetrics().widthPixels <= 480 || isWidthDpAtMost360(context);
    }
}
