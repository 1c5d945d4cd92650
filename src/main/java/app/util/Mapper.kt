package app.util

/** Maps one value to another. */
interface Mapper {
    fun apply(e: Any): Any
}
