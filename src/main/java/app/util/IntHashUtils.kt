package app.util

/** The small sums and joins of the hash codes and event values. */
object IntHashUtils {
    /** (a + b) * multiplier: one step of a hash code. */
    @JvmStatic
    fun combine(a: Int, b: Int, multiplier: Int): Int = (a + b) * multiplier

    @JvmStatic
    fun concat(a: String?, b: String?, c: String?, d: String?): String = a + b + c + d

    @JvmStatic
    fun join(a: String?, b: String?, c: String?, d: String?): String = concat(a, b, c, d)

    @JvmStatic
    fun buildKey(a: String?, b: String?, c: String?, d: String?): String = concat(a, b, c, d)
}
