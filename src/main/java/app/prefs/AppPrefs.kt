package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.context.AppContextHolder

/**
 * The app's own preference file: settings it keeps itself and the configuration values that the
 * server sends (read with the default the caller gives while none has come).
 */
object AppPrefs {

    private const val NAME = "app_prefs"

    @JvmStatic
    fun getPrefs(context: Context?): SharedPreferences =
        (context ?: AppContextHolder.get()).getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String, defaultValue: String): String =
        getPrefs(null).getString(key, defaultValue) ?: defaultValue

    /** A value of a server-side A/B test, under the same rules as [getString]. */
    @JvmStatic
    fun getRemoteConfigABTest(key: String, defaultValue: String): String = getString(key, defaultValue)

    @JvmStatic
    fun getBoolean(context: Context?, key: String, defaultValue: Boolean): Boolean =
        getPrefs(context).getBoolean(key, defaultValue)

    /** Reads from the preference file [name], or from the app's own one when it is null. */
    @JvmStatic
    fun getInt(defaultValue: Int, context: Context?, name: String?, key: String): Int {
        val prefs = if (name == null) getPrefs(context)
        else (context ?: AppContextHolder.get()).getSharedPreferences(name, Context.MODE_PRIVATE)
        return prefs.getInt(key, defaultValue)
    }

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = TextUtils.isEmpty(text)

    /** The ad configuration (JSON) the server sent, or "" when there is none. */
    @JvmStatic
    fun getAdConfig(context: Context?): String = getPrefs(context).getString("ad_config", "") ?: ""

    @JvmStatic
    fun readConfig(context: Context?): String = getAdConfig(context)

    /** The waterfall order of one ad position, or "" when the server sent none. */
    @JvmStatic
    fun getServerOrder(context: Context?, position: String): String =
        getPrefs(context).getString("ad_server_order_$position", "") ?: ""
}
