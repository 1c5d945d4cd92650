package app.time

/** The app's clock. */
object Clock {
    /** The current time in milliseconds since the epoch. */
    val currentTimeMillis: Long
        get() = System.currentTimeMillis()
}
