package app.query

/** Gives a key and binds its values to a [KeyBinder]. */
interface KeyProvider {
    fun key(): String?

    fun bindTo(binder: KeyBinder)
}
