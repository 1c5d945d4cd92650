package app.quasavex

/** Orders the logged notes by their text, empty ones last. */
class CategoryComparator : Comparator<String?> {
    override fun compare(first: String?, second: String?): Int = when {
        first == second -> 0
        first == null -> 1
        second == null -> -1
        else -> first.compareTo(second)
    }
}
