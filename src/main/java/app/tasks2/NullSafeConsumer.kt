package app.tasks2

import app.pool.ValueConsumer

/** Forwards each value to [listener], which must be set before use. */
class NullSafeConsumer<T> : ValueConsumer<T> {
    @JvmField
    var listener: ValueConsumer<T>? = null

    override fun accept(value: T) {
        val current = listener ?: throw NullPointerException("Listener is not set.")
        current.accept(value)
    }

}
