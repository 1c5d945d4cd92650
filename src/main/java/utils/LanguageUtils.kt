package utils

import android.content.Context
import app.locale.LanguageManager

object LanguageUtils {
    /** The code of the language the app shows in this context, such as "en". */
    @JvmStatic
    fun getLanguage(context: Context): String = LanguageManager.resolveSystemLocale(context).language
}
