package callbacks

import kotlin.jvm.internal.Intrinsics

/** Appends checked texts to a builder. */
object TextAppend {

    /** Checks that [value] is there and appends [text] to [builder]. */
    @JvmStatic
    fun append(label: String, name: String, value: String?, text: String?, builder: StringBuilder): StringBuilder {
        Intrinsics.checkNotNullExpressionValue(value, label + name)
        return builder.append(text)
    }
}
