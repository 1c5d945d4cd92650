package app.query

/** Takes the values that a [KeyProvider] binds to its key. */
interface KeyBinder
