/*
 * Reads and writes strings in the private "explore_sp" SharedPreferences, opened through
 * AppContextProvider, with every method synchronized on the class. A key that is absent reads as
 * an empty string.
 */
package app.explore2;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContextProvider;

public final class ExplorePrefs {

    public static synchronized SharedPreferences getPrefs(Context context) {
        return AppContextProvider.getContext(context,"explore_sp").getSharedPreferences("explore_sp", Context.MODE_PRIVATE);
    }

    public static synchronized String getExploreString(Context context, String tag) {
        return getPrefs(context).getString(tag,"");
    }

    public static synchronized void putExploreString(Context context, String tag, String value) {
        SharedPreferences sp = getPrefs(context);
        // apply returns at once and writes to disk in the background.
        sp.edit().putString(tag, value).apply();
    }

    public static synchronized void putExploreStringSync(Context context, String tag, String value) {
        SharedPreferences sp = getPrefs(context);
        // commit blocks until the write finishes, for callers that need the value stored before
        // they continue.
        sp.edit().putString(tag, value).commit();
    }

}
