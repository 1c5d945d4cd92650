package language

import app.locale.LanguageManager

object LanguageUtils {
    /** The code of the language the app shows, such as "en". */
    @JvmStatic
    fun getLanguageCode(): String = LanguageManager.currentLocale.language
}
