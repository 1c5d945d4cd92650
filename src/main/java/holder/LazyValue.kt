package holder

/** A value that is made the first time it is asked for, and kept. */
interface LazyValue<T> {
    fun getValue(): T
}
