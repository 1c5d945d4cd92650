package app.carousel.animation

import android.graphics.Paint

/**
 * Makes the paint of a progress ring's track: a stroke with round ends. Its width and shader are
 * set when the view is sized.
 */
class BackgroundPaintFactory : () -> Paint {
    override fun invoke(): Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
}
