package lang

import app.locale.LanguageManager
import java.util.Locale

object LocaleHolder {
    /** The locale of the language the app shows. */
    @JvmStatic
    val current: Locale
        get() = LanguageManager.currentLocale
}
