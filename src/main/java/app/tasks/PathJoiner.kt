package app.tasks

/**
 * Appends the given parts to [builder] in order and returns the whole text.
 */
object PathJoiner {

    @JvmStatic
    fun join(part: String?, builder: StringBuilder): String {
        builder.append(part)
        return builder.toString()
    }

    @JvmStatic
    fun join(first: String?, second: String?, builder: StringBuilder): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }
}
