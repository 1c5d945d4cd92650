package textcase

import java.util.Locale

/** Sentence case and title case of texts. */
object TextCase {

    /** The text with its first letter in upper case, in the user's locale. */
    @JvmStatic
    fun capitalize(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return text.substring(0, 1).uppercase(Locale.getDefault()) + text.substring(1)
    }

    /** Every word of the text with its first letter in upper case. */
    @JvmStatic
    fun titleCase(text: String?): String =
        (text ?: "").split(" ").joinToString(" ") { capitalize(it) }
}
