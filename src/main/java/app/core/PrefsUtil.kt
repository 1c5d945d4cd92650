package app.core

import android.content.Context
import android.content.SharedPreferences

/**
 * Writes single values to the app's preference file; callers lock on this class while opening it.
 */
object PrefsUtil {

    private const val PREFS_NAME = "prefs_util"

    private fun prefs(context: Context): SharedPreferences =
        synchronized(PrefsUtil::class.java) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }

    @JvmStatic
    fun putPref(context: Context, key: String, value: String?) {
        prefs(context).edit().putString(key, value).apply()
    }
}
