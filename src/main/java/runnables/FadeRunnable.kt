package runnables

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.exercise.ViewPoint
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideGoalsActivity

/**
 * Posted on a text of the goals page once it is laid out (kind 1): puts the text at the height
 * of the page's animation given by [point], measured from its bottom, before the text fades in.
 */
class FadeRunnable(val target: Any, val view: View, val point: ViewPoint, val kind: Int) : Runnable {
    override fun run() {
        val activity = target as GuideGoalsActivity
        val animation = activity.animationView ?: return
        val params = view.layoutParams as? ConstraintLayout.LayoutParams ?: return
        params.setMargins(0, 0, 0, (animation.height * point.y).toInt())
        view.layoutParams = params
    }
}
