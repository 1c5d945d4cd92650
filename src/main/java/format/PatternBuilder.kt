package format

/**
 * Builds a text from a hidden-string pattern around [value]. It decodes nothing: it returns
 * [value] as it is.
 */
object PatternBuilder {

    @JvmStatic
    fun build(key: String?, key2: String?, value: String?, key3: String?, key4: String?): String = value ?: ""
}
