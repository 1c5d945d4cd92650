package app.math

object MathUtils {
    @JvmStatic
    fun max(a: Float, b: Float): Float = Math.max(a, b)

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = Math.min(Math.max(value, min), max)

    /** The point at fraction [fraction] of the way from [start] over a span of [end] - [spanStart]. */
    @JvmStatic
    fun interpolate(end: Float, spanStart: Float, fraction: Float, start: Float): Float =
        start + (end - spanStart) * fraction
}
