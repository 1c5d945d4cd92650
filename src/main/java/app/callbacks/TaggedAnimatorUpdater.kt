/*
 * Drives view changes from a running ValueAnimator. Kind 0 reveals a CosmeticDemoActivity title
 * partway through the animation. Any other kind sets the alpha of the target's d to the animated
 * value.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.view.View
import face.yoga.exercise.massage.skincare.activity.CosmeticDemoActivity

// Animator update listener shared by several targets; [kind] selects the behaviour.
class TaggedAnimatorUpdater(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val b = target as Any
    when (kind) {
    0 -> {
                val activity = b as CosmeticDemoActivity
                val value = animation.animatedFraction
                // This is one-way: a GONE title becomes VISIBLE once the fraction reaches 0.44,
                // for example at 0.5, and nothing here hides it again.
                if (activity.titleView?.visibility == View.GONE
                    && value >= 0.44f
                ) {
                    activity.titleView?.visibility = View.VISIBLE
                }
            }
    else -> {
                val delegate = b as k7.e_2
                // Needs a float-valued animator; any other value type fails this cast.
                val f = animation.getAnimatedValue() as Float
                delegate.d.setAlpha(f)
            }
    }
    }
}
