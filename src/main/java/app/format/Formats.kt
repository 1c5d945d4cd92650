package app.format

/** [pattern] filled with the first [count] of [args] (see StringFormatter.formatString). */
fun formatString(args: Array<out Any?>, count: Int, pattern: String, key: String, salt: String): String =
    StringFormatter.formatString(args, count, pattern, key, salt)
