package app.events

import android.widget.TextView
import kotlin.jvm.internal.Intrinsics

/** Shows texts on views. */
object TextStyler {

    /** Checks that [value] is there and shows [text] on [view]. */
    @JvmStatic
    fun setStyledText(label: String, name: String, value: String?, text: String?, view: TextView) {
        Intrinsics.checkNotNullExpressionValue(value, label + name)
        view.text = text
    }
}
