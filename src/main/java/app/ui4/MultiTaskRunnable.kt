package app.ui4

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.exercise.ViewPoint
import kotlin.jvm.internal.Ref

/**
 * kind 0: starts the scan movement of one frame of the photo guide: the frame glides down by
 * the share of its height that the ViewPoint gives, and back, over and over.
 * kind 3: places a chart label, once it is measured, centred above the point (x, y).
 */
class MultiTaskRunnable(
    val host: Any,
    val view: View,
    val extra: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val point = extra as ViewPoint
                val move = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, point.y
                )
                move.duration = 1500L
                move.repeatCount = Animation.INFINITE
                move.repeatMode = Animation.REVERSE
                view.startAnimation(move)
            }
            else -> {
                val x = host as Ref.IntRef
                val y = extra as Ref.IntRef
                x.element -= view.width / 2
                y.element -= view.height
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                params.marginStart = x.element
                params.topMargin = y.element
                view.layoutParams = params
            }
        }
    }
}
