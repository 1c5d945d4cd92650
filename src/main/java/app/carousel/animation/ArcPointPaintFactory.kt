package app.carousel.animation

import android.graphics.Paint
import face.yoga.exercise.massage.skincare.views.FastingProgressAfterView2

/** Paint of the white, shadowed round end drawn at the tip of the progress ring. */
class ArcPointPaintFactory(private val view: FastingProgressAfterView2) : () -> Paint {
    override fun invoke(): Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = view.resources.getDimension(2131165723)
        color = -1
        setShadowLayer(view.resources.getDimension(2131165865), 0f, 0f, 285212672)
    }
}
