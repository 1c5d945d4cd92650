package app.flow

/**
 * Stands for a null value where null already means "nothing" (in a state flow's slot).
 */
object NullMarker {
    override fun toString(): String = "NULL"
}
