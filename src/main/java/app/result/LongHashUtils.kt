package app.result

object LongHashUtils {
    /** (a + the hash code of b) * multiplier: one step of a hash code. */
    @JvmStatic
    fun combine(a: Int, b: Long, multiplier: Int): Int = (a + java.lang.Long.hashCode(b)) * multiplier
}
