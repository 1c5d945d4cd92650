package app.text

/**
 * Reads numbers from texts, giving null for a text that is no number.
 */
object NumberParser {

    @JvmStatic
    fun parseIntOrNull(text: String?): Int? = text?.trim()?.toIntOrNull()

    @JvmStatic
    fun parseNumber(text: String?): Number? {
        val value = text?.trim() ?: return null
        return value.toLongOrNull() ?: value.toDoubleOrNull()
    }
}
