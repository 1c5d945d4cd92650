package app.pool

import app.callbacks.EventErrorListener

/**
 * Argument and state checks that throw with the given message when the condition does not hold.
 */
object Preconditions2 {

    /** Makes the players of the exercise previews, when one is set. */
    @JvmField
    var provider: EventErrorListener? = null

    var playerProvider: EventErrorListener?
        get() = provider
        set(value) {
            provider = value
        }

    @JvmStatic
    fun check(message: String?, condition: Boolean) {
        checkArgument(message, condition)
    }

    @JvmStatic
    fun checkArgument(message: String?, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }

    @JvmStatic
    fun checkState(message: String?, condition: Boolean) {
        if (!condition) {
            throw IllegalStateException(message)
        }
    }
}
