package app.display

import android.content.Context
import app.locale.LanguageManager

object LayoutUtils {
    /** Whether the app's language is written right to left. */
    @JvmStatic
    fun isRtl(context: Context): Boolean = LanguageManager.isRtlLanguage(context)
}
