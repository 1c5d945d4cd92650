package app.ui3

/** Linear steps of animations: [offset] plus the distance of [value] from [start], times [scale]. */
object EasingCurves {
    @JvmStatic
    fun interpolate(value: Float, start: Float, scale: Float, offset: Float): Float =
        offset + (value - start) * scale

    @JvmStatic
    fun interpolate(value: Float, start: Float, scale: Int, offset: Int): Float =
        interpolate(value, start, scale.toFloat(), offset.toFloat())
}
