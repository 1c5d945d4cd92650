/*
 * Orders floats as Float.compare does: NaN is largest, -0.0 below 0.0.
 */
package ads.view

object ComparatorUtil {
    @JvmStatic
    fun compare(a: Float, b: Float): Int = java.lang.Float.compare(a, b)
}
