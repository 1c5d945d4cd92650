package app.util5

/**
 * Drops what was tied to an activity's lifecycle under a listener when the listener is removed.
 * Nothing in the app ties listeners to an activity, so there is nothing to drop.
 */
object ReleaseRegistry {
    fun release(cookie: Any?) {
    }
}
