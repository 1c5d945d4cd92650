package launch;

import android.content.Context;
import android.content.SharedPreferences;

/** Tells whether the app is opened for the second time: true once, on the first ask after the first open. */
public final class SecondOpenChecker {

    private static final String PREFS_NAME = "launch_sp";
    private static final String KEY_OPENED = "second_open_done";

    public static SecondOpenChecker instance;

    public boolean check(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_OPENED, false)) {
            return false;
        }
        prefs.edit().putBoolean(KEY_OPENED, true).apply();
        return true;
    }
}
