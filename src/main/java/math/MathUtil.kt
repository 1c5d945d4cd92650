package math

object MathUtil {
    /** Rounds to the nearest whole number. */
    @JvmStatic
    fun round(value: Float): Int = Math.round(value)

    @JvmStatic
    fun round(value: Double): Int = Math.round(value).toInt()

    @JvmStatic
    fun roundValue(value: Float): Int = round(value)
}
