package textmatch

/**
 * Gives the prefix to look for in a text, held as hidden-string pairs. It decodes nothing: it
 * returns [text] as it is.
 */
object PrefixFinder {

    @JvmStatic
    fun find(key: String?, key2: String?, text: String, key3: String?, key4: String?): String = text
}
