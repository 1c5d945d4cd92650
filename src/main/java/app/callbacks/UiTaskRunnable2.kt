/*
 * Runs one of six posted UI tasks, chosen by a mode fixed at construction. The target is cast to
 * the type the mode expects, and a mismatch throws. Mode 0 re-anchors a coach hint icon after text
 * layout, and mode 1 gives a date screen's root layout animated changes. Mode 2 moves a scan
 * result screen forward while it is still alive, and mode 3 starts an endless glow sweep on a
 * countdown item. The last two modes pass the target to external static calls.
 */
package app.callbacks

import app.ui.exercise.ScanResultActivity
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.inmobi.media.D8_2
import com.inmobi.media.o6_2
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity
import app.ui.promo.CountdownViewHolder
import app.ui.promo.TranslationAnimListener
import java.lang.ref.WeakReference

class UiTaskRunnable2(
    private val target: Any,
    private val mode: Int
) : Runnable {

    override fun run() {
        val source = target
        when (mode) {
            0 -> {
                val activity = source as CoachVoiceActivity
                val hintText = activity.hintText
                // When the hint fits on one line, the second hint icon is pinned to the top and
                // bottom of the third hint icon with no top margin, which centres it on that icon.
                if (hintText != null && hintText.getLineCount() == 1) {
                    val secondHintIcon = activity.secondHintIcon
                    // secondHintIcon must exist and sit in a ConstraintLayout, or this cast
                    // throws.
                    val layoutParams: ConstraintLayout.LayoutParams =
                        secondHintIcon?.getLayoutParams() as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = 0
                    layoutParams.topToTop = R.id.third_hint_icon
                    layoutParams.bottomToBottom = R.id.third_hint_icon
                    activity?.secondHintIcon?.setLayoutParams(layoutParams)
                }
            }
            1 -> {
                val rootLayout = (source as SelectDateActivity).rootLayout
                // With a LayoutTransition installed, later child additions, removals and
                // visibility changes in rootLayout animate.
                rootLayout?.setLayoutTransition(LayoutTransition())
            }
            2 -> {
                val resultActivity = source as ScanResultActivity
                // Posted work can run after the activity has started closing, so navigation
                // happens only while it is neither finishing nor destroyed.
                if (!resultActivity.isFinishing && !resultActivity.isDestroyed) {
                    resultActivity.navigateForward(false)
                }
            }
            3 -> {
                val holder = source as CountdownViewHolder
                // No animator is created unless both the glow view and the item view exist.
                holder.glowView?.let { glow ->
                    holder.view?.let { view ->
                        // Sweep the glow from just left of the item to just past its right edge
                        holder.pulseAnimator =
                            ValueAnimator.ofFloat(
                                -glow.getWidth().toFloat(),
                                view.getWidth().toFloat() + holder.glowView!!.getWidth()
                            )

                        // Example: a 40px glow over a 300px item animates from -40 to 340, and
                        // each frame goes to a TranslationAnimListener built on the holder.
                        holder.pulseAnimator?.addUpdateListener(TranslationAnimListener(holder))
                        holder.pulseAnimator?.duration = 2000L
                        // A repeatCount of -1 is ValueAnimator.INFINITE and a repeatMode of 1 is
                        // RESTART, so the 2-second sweep restarts from the left each cycle until
                        // the animator is cancelled.
                        holder.pulseAnimator?.repeatCount = -1
                        holder.pulseAnimator?.repeatMode = 1
                        holder.pulseAnimator?.start()
                    }
                }
            }
            // Mode 4 expects a WeakReference target, and the final branch expects an o6_2
            // instance.
            4 -> D8_2.a(source as WeakReference<*>)
            else -> o6_2.z(source as o6_2)
        }
    }
}
