package text

import android.widget.TextView
import kotlin.jvm.internal.Intrinsics

/** Shows texts on views. */
object TextBinder {

    /** Checks that [value] is there and shows [text] on [view]. */
    @JvmStatic
    fun setFormattedText(label: String, name: String, value: String?, text: String?, view: TextView) {
        Intrinsics.checkNotNullExpressionValue(value, label + name)
        view.text = text
    }

    @JvmStatic
    fun bindText(label: String, name: String, value: String?, text: String?, view: TextView) =
        setFormattedText(label, name, value, text, view)
}
