package lazyinit

import holder.LazyValue

object LazyFactory {
    /** A value that the factory makes on first use (once, even when threads race). */
    @JvmStatic
    fun <T> create(factory: () -> T): LazyValue<T> = object : LazyValue<T> {
        private val lazy = lazy(factory)

        override fun getValue(): T = lazy.value
    }
}
