package tracking

import android.text.TextUtils
import kotlin.jvm.internal.Intrinsics

/** Checks on texts. */
object TextCheck {

    /** Checks that [value] is there and tells whether [text] is empty. */
    @JvmStatic
    fun isEmptyText(label: String, name: String, value: String?, text: String?): Boolean {
        Intrinsics.checkNotNullExpressionValue(value, label + name)
        return TextUtils.isEmpty(text)
    }
}
