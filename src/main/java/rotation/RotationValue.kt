package rotation

/** Where a particle starts: a point, a point relative to the view's size, or a random point between two. */
sealed class RotationValue {
    /** A point in pixels. */
    data class Point(val x: Float, val y: Float) : RotationValue()

    /** A point as fractions of the view's width and height. */
    data class Relative(val x: Double, val y: Double) : RotationValue()

    /** A random point between [min] and [max]. */
    data class Range(val min: RotationValue, val max: RotationValue) : RotationValue()
}
