package dispatch

/** Marker values stored in a continuation's state slot. */
object Markers {
    /** The slot is held by a caller that is reusing the continuation. */
    @JvmField
    val CLAIMED = Any()
}
