package app.helper

import android.content.Context
import app.log2.SettingsPrefs

/**
 * Writes an int setting to the app's settings file.
 */
object PrefUtils {

    @JvmStatic
    fun putInt(context: Context?, value: Int, key: String) {
        SettingsPrefs.putIntAndCommit(context, value, key)
    }
}
