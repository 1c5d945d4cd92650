package app.text

import kotlin.jvm.internal.Intrinsics

/** Texts checked before use. */
object TextCombiner {

    /** Checks that [value] is there and returns [text]. */
    @JvmStatic
    fun combine(label: String, name: String, value: String?, text: String): String {
        Intrinsics.checkNotNullExpressionValue(value, label + name)
        return text
    }
}
