package tracking

import android.widget.TextView
import kotlin.jvm.internal.Intrinsics

/** Shows texts on views. */
object TextSetter {

    /** Checks that [value] is there and shows [text] on [view]. */
    @JvmStatic
    fun set(label: String, name: String, value: String?, text: String?, view: TextView) {
        Intrinsics.checkNotNullExpressionValue(value, label + name)
        view.text = text
    }
}
