/*
 * Reads and writes booleans in the preferences file named after the package plus "_preferences".
 */
package config

import android.content.Context
import android.content.SharedPreferences

/** Values kept in the app's default preferences. */
object SpUtils {

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        // apply writes to disk in the background, but the new value can be read at once.
        prefs(context).edit().putBoolean(key, value).apply()
    }
}
