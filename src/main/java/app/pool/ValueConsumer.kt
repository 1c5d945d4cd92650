package app.pool

/** Takes values one by one. */
interface ValueConsumer<T> {
    fun accept(value: T)
}
