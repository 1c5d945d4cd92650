/*
 * Reads and writes the debug screen's switches, radio choices and strings in the debug_sp
 * preferences file. Every boolean getter alias ends in isEnabled and every boolean setter alias in
 * setEnabled. All of them therefore share one key space, with false as the default.
 */
package app.log2

import android.content.Context
import android.content.SharedPreferences

/** Switches and values of the debug screen, kept in their own preferences file. */
object FeatureChecker {

    private const val PREFS_NAME = "debug_sp"

    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * A key that was never stored reads as false.
     */
    @JvmStatic
    fun isEnabled(context: Context, key: String): Boolean = getPrefs(context).getBoolean(key, false)

    @JvmStatic
    fun setEnabled(context: Context, key: String, enabled: Boolean) {
        // apply updates the in-memory prefs at once and writes to disk in the background, so a
        // read right after it sees the new value.
        getPrefs(context).edit().putBoolean(key, enabled).apply()
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String): Boolean = isEnabled(context, key)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) = setEnabled(context, key, value)

    @JvmStatic
    fun put(context: Context, key: String, value: Boolean) = setEnabled(context, key, value)

    @JvmStatic
    fun getFlag(context: Context, key: String): Boolean = isEnabled(context, key)

    @JvmStatic
    fun setFlag(context: Context, key: String, value: Boolean) = setEnabled(context, key, value)

    @JvmStatic
    fun isFeatureOn(context: Context, key: String): Boolean = isEnabled(context, key)

    @JvmStatic
    fun isFeatureEnabled(context: Context, key: String): Boolean = isEnabled(context, key)

    @JvmStatic
    fun isAllowed(context: Context, key: String): Boolean = isEnabled(context, key)

    @JvmStatic
    fun isAvailable(context: Context, key: String): Boolean = isEnabled(context, key)

    @JvmStatic
    fun check(context: Context, key: String): Boolean = isEnabled(context, key)

    /** Saves the chosen option of a radio group (-1 when none is chosen). */
    @JvmStatic
    fun saveChoice(context: Context, choice: Int, key: String) {
        // The value is written as it is, so -1 is kept like any other choice.
        getPrefs(context).edit().putInt(key, choice).apply()
    }

    /** Saves the ids picked on the debug sort screen, joined as one string. */
    @JvmStatic
    fun logSortEvent(context: Context, key: String, value: String) {
        getPrefs(context).edit().putString(key, value).apply()
    }

    /**
     * A missing key gives the empty string, and the elvis turns any null result into it too.
     */
    @JvmStatic
    fun getFeature(context: Context, key: String): String = getPrefs(context).getString(key, "") ?: ""
}
