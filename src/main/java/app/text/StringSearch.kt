package app.text

/** Searches, splits and trims texts. */
object StringSearch {

    /** Returns the text it is given, as is (stands where a hidden string constant was). */
    @JvmStatic
    fun decode(text: String, key: String): String = text

    @JvmStatic
    fun contains(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean =
        text?.contains(other, ignoreCase) ?: false

    @JvmStatic
    fun containsText(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean =
        contains(text, other, ignoreCase)

    @JvmStatic
    fun search(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean =
        contains(text, other, ignoreCase)

    @JvmStatic
    fun appendPath(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean =
        contains(text, other, ignoreCase)

    /**
     * The first index of [other] in [text] from [startIndex]. The bits of [defaults] mark the
     * arguments left at their defaults: 2 for [startIndex] (0), 4 for [ignoreCase] (false).
     */
    @JvmStatic
    fun indexOf(text: CharSequence, other: String, startIndex: Int, ignoreCase: Boolean, defaults: Int): Int {
        val start = if (defaults and 2 != 0) 0 else startIndex
        val ignore = if (defaults and 4 != 0) false else ignoreCase
        return text.indexOf(other, start, ignore)
    }

    /** The last index of [other] in [text]; [defaults] marks the start and case as defaults. */
    @JvmStatic
    fun lastIndexOf(text: CharSequence, other: String, defaults: Int): Int = text.lastIndexOf(other)

    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<String>): List<String> = text.split(*delimiters)

    @JvmStatic
    @JvmName("splitBy")
    fun split(text: CharSequence, vararg delimiters: String): List<String> = text.split(*delimiters)

    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()

    /** Whether the text has nothing but white space (an entry that cannot be sent). */
    @JvmStatic
    fun hasInvalidChars(text: CharSequence): Boolean = text.isBlank()

    private val background: java.util.concurrent.Executor by lazy { java.util.concurrent.Executors.newSingleThreadExecutor() }

    /** One background thread for small jobs that must not run on the main thread. */
    @JvmStatic
    fun executor(): java.util.concurrent.Executor = background
}
