package tracking

import android.text.TextUtils
import java.util.Locale
import kotlin.jvm.internal.Intrinsics

/** Checks on texts. */
object TextChecks {

    /** Checks that [value] is there and tells whether [text] is empty. */
    @JvmStatic
    fun isEmptyText(label: String, name: String, value: String?, text: String?): Boolean {
        Intrinsics.checkNotNullExpressionValue(value, label + name)
        return TextUtils.isEmpty(text)
    }

    /** Whether the language of the user's locale is [language]. */
    @JvmStatic
    fun matches(language: String?): Boolean = Locale.getDefault().language == language
}
