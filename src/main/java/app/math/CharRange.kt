package app.math

class CharRange(override val start: Char, override val endInclusive: Char) : ClosedRange<Char> {
    /** The first and last char; a range whose first is after its last is empty. */
    val first: Char get() = start
    val last: Char get() = endInclusive

    override fun equals(other: Any?): Boolean =
        other is CharRange && (if (first > last) other.first > other.last
        else first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (first > last) -1 else 31 * first.code + last.code

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Char. */
        private val EMPTY: CharRange = CharRange('\u0001', '\u0000')
    }
}
