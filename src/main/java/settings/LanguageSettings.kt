package settings

import android.content.Context
import app.locale.LanguageManager

/** Holds the language of the app's current locale, read again by [refresh]. */
class LanguageSettings private constructor() {
    var language: String = LanguageManager.currentLocale.language
        private set

    fun refresh() {
        language = LanguageManager.currentLocale.language
    }

    companion object {
        @JvmStatic
        val instance: LanguageSettings by lazy { LanguageSettings() }

        @JvmStatic
        fun isEnglish(context: Context): Boolean = instance.language.equals("en", ignoreCase = true)
    }
}
