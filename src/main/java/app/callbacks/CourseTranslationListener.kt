/*
 * Slides the course screen's lock shine sideways by applying each animator frame's float value as
 * its translationX; frames do nothing while lockShine is null.
 */
package app.callbacks

import android.animation.ValueAnimator
import face.yoga.exercise.massage.skincare.activity.CourseActivity

class CourseTranslationListener(
    val activity: CourseActivity,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float
        activity.lockShine?.translationX = animatedValue
    }
}
