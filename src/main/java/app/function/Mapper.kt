package app.function

/** Maps a value, which may be null, to another. */
interface Mapper {
    fun apply(t: Any?): Any?
}
