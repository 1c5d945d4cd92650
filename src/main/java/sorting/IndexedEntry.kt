package sorting

/** A value with the place it is to be sorted by. */
data class IndexedEntry(val index: Int, val value: Any?)
