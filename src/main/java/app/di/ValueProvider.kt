package app.di

/** Hands out the value it holds. */
interface ValueProvider {
    fun get(): Any
}
