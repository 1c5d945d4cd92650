package util

import android.view.View
import app.core.LayoutUtils
import app.locale.LanguageManager

object LocaleUtils {
    /** Whether the app shows the language of this code. */
    @JvmStatic
    fun isLanguage(code: String): Boolean = LanguageManager.currentLocale.language == code

    /** Mirrors the view for a right-to-left language. */
    @JvmStatic
    fun applyDirection(view: View?) {
        if (view != null) {
            LayoutUtils.flipViewForRtl(view)
        }
    }
}
