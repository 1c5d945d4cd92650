package prefs

import android.content.Context
import app.log2.SettingsPrefs

/** Reads the debug screens' stored choices from the settings prefs. */
object LogPrefs {
    @JvmStatic
    fun getValue(context: Context?, key: String?, defaultValue: String?): String? =
        if (key == null) defaultValue else SettingsPrefs.getString(context, key, defaultValue)
}
