package app.anim

import app.locale.LanguageManager

/** The language the app shows, such as "en", read once for a plan page. */
class LanguageCodeProvider : () -> String {
    override fun invoke(): String = LanguageManager.currentLocale.language
}
