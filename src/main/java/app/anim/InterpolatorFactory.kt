package app.anim

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/** Cubic Bézier easing curves from (0, 0) to (1, 1) with the control points (x1, y1) and (x2, y2). */
object InterpolatorFactory {
    @JvmStatic
    fun createCubicBezier(x1: Float, y1: Float, x2: Float, y2: Float): Interpolator =
        PathInterpolatorCompat.create(x1, y1, x2, y2)

    @JvmStatic
    fun createBezier(x1: Float, y1: Float, x2: Float, y2: Float): Interpolator = createCubicBezier(x1, y1, x2, y2)

    @JvmStatic
    fun cubicBezier(x1: Float, y1: Float, x2: Float, y2: Float): Interpolator = createCubicBezier(x1, y1, x2, y2)

    @JvmStatic
    fun create(x1: Float, y1: Float, x2: Float, y2: Float): Interpolator = createCubicBezier(x1, y1, x2, y2)
}
