package app.di

/** Hands out the service registered for a class. */
interface Container {
    fun <T> get(cls: Class<T>): T
}
