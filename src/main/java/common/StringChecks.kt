package common

import kotlin.jvm.internal.Intrinsics

/** Texts checked before use. */
object StringChecks {

    /** Checks that [value] is there and returns [text]. */
    @JvmStatic
    fun checked(label: String, name: String, value: String?, text: String): String {
        Intrinsics.checkNotNullExpressionValue(value, label + name)
        return text
    }
}
