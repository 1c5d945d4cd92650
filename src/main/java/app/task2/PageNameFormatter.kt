package app.task2

/**
 * A number followed by a text, e.g. the folder name of a content version or a count with its unit.
 */
object PageNameFormatter {

    @JvmStatic
    fun format(value: Int, suffix: String?): String = value.toString() + (suffix ?: "")

    @JvmStatic
    fun formatPageName(value: Int, suffix: String?): String = format(value, suffix)
}
