/*
 * Walks chars from first toward last by step and yields last as the final element. finished starts
 * true only when the range is non-empty in the step's direction; when it is empty, next starts at
 * last.
 */
package app.math

import java.util.NoSuchElementException

class CharProgressionIterator(first: Char, last: Char, val step: Int) : CharIterator() {
    // true while elements remain
    private var finished = if (step > 0) first.code <= last.code else first.code >= last.code
    private val finalElement = last.code
    private var next = if (this.finished) first.code else this.finalElement

    override fun hasNext(): Boolean = finished

    override fun nextChar(): Char {
        val value = next
        // Reaching finalElement clears finished, so hasNext turns false and any later call throws.
        if (value == finalElement) {
            if (!finished) throw NoSuchElementException()
            finished = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
