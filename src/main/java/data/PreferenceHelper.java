package data;

import android.content.Context;

import app.log2.SettingsPrefs;

/**
 * Reads and writes a flag in the app's settings file.
 */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return SettingsPrefs.INSTANCE.getBoolean(context, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SettingsPrefs.INSTANCE.putBoolean(context, key, value);
    }
}
