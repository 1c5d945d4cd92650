/*
 * Runs one of five deferred UI actions chosen by kind against a target cast to the type that
 * branch expects. Two branches first check that their fragment is not detached or finishing, so a
 * late post does nothing once the screen is gone. The last branch plays a short ticker animation
 * and then posts another runnable with kind 4 to the fragment's main handler, passing the sequence
 * on.
 */
package app.ui2

import app.adapters.GenePlanItemDelegate
import app.callbacks.DelayedActionRunnable4
import app.core.DisplayUtils
import app.guide3.GuideAnalysisAnimFragment
import app.guide3.GuideAnimStartCoroutine
import app.anim.TickerFragment
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.scope.DefaultScope
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.launch
import dispatch.DefaultDispatchers

class DelayedAction(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The listener gets the holder itself, so it can reach the holder's state when the
                // animation reports back.
                val holder = target as AnimationHost
                holder.animator.addListener(AnimationListener(holder))
            }
            // A null first task is skipped without error.
            1 -> (target as GenePlanItemDelegate.GenePlanViewHolder).firstTask?.start()
            2 -> (target as com.google.android.material.timepicker.c_2).p()
            3 -> {
                val fragment = target as GuideAnalysisAnimFragment
                if (!fragment.isDetachedOrFinishing()) {
                    // The start coroutine runs on DefaultScope, not a lifecycle scope, so it is
                    // not cancelled when the fragment is.
                    DefaultScope.instance.launch(DefaultDispatchers.dispatcher) {
                        GuideAnimStartCoroutine(
                            fragment
                        ).invoke()
                    }
                }
            }
            else -> {
                val tf = target as TickerFragment
                if (!tf.isDetachedOrFinishing()) {
                    // The corner image is made visible first, so the alpha fade from its current
                    // value to 1.0 over 320 ms can be seen.
                    tf.imageCorner?.apply {
                        visibility = View.VISIBLE
                        animate().alpha(1.0f).setDuration(320).setInterpolator(AccelerateDecelerateInterpolator()).start()
                    }
                    // Translating by the full real screen width in pixels over 400 ms moves the
                    // right image off the right edge.
                    tf.imageRight?.animate()?.translationX(DisplayUtils.getRealWidthPx(tf.context!!).toFloat())?.setDuration(400)?.start()
                    tf.mainHandler.post(DelayedActionRunnable4(tf, 4))
                }
            }
        }
    }
}
