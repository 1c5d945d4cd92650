package app.listeners

/**
 * Ends a pattern put together in [builder] with a part given as a hidden-string pair, taken as it
 * is (nothing is decoded), and returns the whole pattern.
 */
object PatternJoiner {

    @JvmStatic
    fun appendAndBuild(part: String?, key: String?, builder: StringBuilder): String =
        builder.append(part ?: "").toString()
}
