package app.locale

import java.util.Locale

/** A language the app offers: its own name, its code (as in the resource folders) and locale. */
class LanguageItem(val name: String, val code: String, val locale: Locale) {
    val displayName: String
        get() = name
}
