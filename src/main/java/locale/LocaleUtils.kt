package locale

import app.locale.LanguageManager

object LocaleUtils {
    /** The code of the app's language with its country, such as "zh_CN". */
    @JvmStatic
    fun getLocaleCode(): String = LanguageManager.currentLocale.toString()
}
