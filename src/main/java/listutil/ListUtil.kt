package listutil

/** The [n]th element from the end of [list] (1 is the last one), or null when there is none. */
fun <T> nthFromEnd(list: List<T>, n: Int): T? = list.getOrNull(list.size - n)
