package common

/** Texts joined by a separator. */
object TextJoin {

    /** [first], [separator] and [second] in one text. */
    @JvmStatic
    fun finish(separator: String, first: Any?, second: Any?): String =
        StringBuilder().append(first).append(separator).append(second).toString()
}
