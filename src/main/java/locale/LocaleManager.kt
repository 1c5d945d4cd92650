package locale

import android.content.Context
import app.locale.LanguageManager

/** Gives a screen's context the language that the user chose. */
object LocaleManager {
    @JvmStatic
    val instance: LocaleManager
        get() = this

    fun wrap(context: Context): Context = LanguageManager.wrapContext(context)
}
