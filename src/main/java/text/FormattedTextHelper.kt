package text

import android.widget.TextView

/** Sets a label's text after checking that it was given (the label parts are the app's hidden strings). */
object FormattedTextHelper {

    @JvmStatic
    fun setFormattedText(label: String, name: String, value: String?, text: String, view: TextView) {
        requireNotNull(value) { label + name }
        view.text = text
    }
}
