/*
 * Gives the default preferences that SettingsPrefs returns for the context held by
 * AppContextHolder, so code without a context can read settings; get and getInstance return the
 * same.
 */
package app.config;

import android.content.SharedPreferences;

import app.context.AppContextHolder;
import app.log2.SettingsPrefs;

/** The app's default preferences, reachable without a context. */
public final class SharedPrefs {
    private SharedPrefs() {
    }

    public static SharedPreferences get() {
        return SettingsPrefs.getDefaultPrefs(AppContextHolder.getContext());
    }

    public static SharedPreferences getInstance() {
        return get();
    }
}
