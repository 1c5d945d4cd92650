package app.log2

import android.content.Context

/** Flags of the discover page's categories, kept in the settings prefs. */
object LibUtil {
    /** Whether the category's lock hint is to be shown; [defaultValue] until a value is stored. */
    @JvmStatic
    fun isUnlockCategory(context: Context?, key: String, defaultValue: Boolean): Boolean =
        SettingsPrefs.getBoolean(context, key, defaultValue)
}
