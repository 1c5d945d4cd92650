package courseui

import android.animation.ValueAnimator
import face.yoga.exercise.massage.skincare.activity.CourseActivity

/** Moves the shine across the unlock button of a locked course. */
class ShineUpdateListener(private val activity: CourseActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.lockShine?.translationX = animation.animatedValue as Float
    }
}
