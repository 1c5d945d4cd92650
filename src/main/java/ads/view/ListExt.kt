package ads.view

/** The [n]th element counted from the end: fromEnd(1) is the last one. */
fun <T> List<T>.fromEnd(n: Int): T = this[size - n]
