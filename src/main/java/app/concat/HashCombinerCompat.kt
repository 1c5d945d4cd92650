package app.concat

/** A number followed by a suffix, as one text. */
object HashCombinerCompat {

    @JvmStatic
    fun combine(value: Long, suffix: String): String = StringBuilder().append(value).append(suffix).toString()
}
