package app.music2

import app.prefs.AppPrefs

/**
 * Reads the configuration values the server sends, with the caller's default while none has come.
 */
class PreferenceManager private constructor() {

    fun getString(key: String, defaultValue: String): String = AppPrefs.getString(key, defaultValue)

    companion object {
        private val instance = PreferenceManager()

        @JvmStatic
        fun getInstance(): PreferenceManager = instance
    }
}
