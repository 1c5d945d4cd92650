package guide

import android.content.Context
import java.util.Locale

object LocaleUtils {
    /** The locale of the language tag (such as "en-US"); with none, the locale of the context. */
    @JvmStatic
    fun getLocale(context: Context, language: String?): Locale =
        if (language.isNullOrEmpty()) context.resources.configuration.locales[0] else Locale.forLanguageTag(language)
}
