/*
 * Reads and writes strings in the workouthelper_sp preference file, reached through
 * AppContextProvider. The remote-config key varies with the active animation type.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.barcode.TimeFormatter;
import app.context.AppContextProvider;

public final class WorkoutPrefs {
    /**
     * The first true check wins, in the order live action, 3d, lottie. With none true, the base
     * key comes back unchanged, so service_workout_remoteconfig stays as it is.
     */
    public static String variantKey(String base) {
        if (TimeFormatter.isLiveAction()) return base.concat("_liveaction");
        if (TimeFormatter.is3d()) return base.concat("_3d");
        if (TimeFormatter.isLottie()) return base.concat("_lottie");
        return base;
    }

    public static synchronized SharedPreferences getPrefs(Context context) {
        return AppContextProvider.getContext(context, "workouthelper_sp")
                .getSharedPreferences("workouthelper_sp", 0);
    }

    public static synchronized String getString2(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static synchronized void saveRemoteConfig(Context context, String value) {
        String key = variantKey("service_workout_remoteconfig");
        synchronized (WorkoutPrefs.class) {
            // apply writes in the background, while putString2 uses commit, which writes before
            // returning.
            getPrefs(context).edit().putString(key, value).apply();
        }
    }

    public static synchronized void putString2(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }
}
