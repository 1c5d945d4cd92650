package app.launcher

import android.content.Context
import app.locale.LanguageManager
import org.json.JSONObject

/** Texts of the plan page that come from settings: a plain text, or one text for each language. */
object CoroutineLauncher {

    /** The text for the app's language from [value] (a JSON object keyed by language), else [value] itself. */
    @JvmStatic
    fun loadValue(context: Context, value: String): String {
        return try {
            val texts = JSONObject(value)
            val language = LanguageManager.currentLocale.language
            texts.optString(language, texts.optString("en", value))
        } catch (e: Exception) {
            value
        }
    }

    @JvmStatic
    fun fetchOther(context: Context, value: String): String = loadValue(context, value)

    /** The text as it is shown. */
    @JvmStatic
    fun decodeText(text: String): String = text
}
