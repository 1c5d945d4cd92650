package app.carousel.animation

import android.graphics.Paint

/**
 * Makes the paint of a progress ring: a stroke with round ends. Its width and shader are set
 * when the view is sized.
 */
class ProgressPaintFactory : () -> Paint {
    override fun invoke(): Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
}
