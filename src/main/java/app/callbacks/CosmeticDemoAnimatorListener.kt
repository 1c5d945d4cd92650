package app.callbacks

import android.animation.Animator
import face.yoga.exercise.massage.skincare.activity.CosmeticDemoActivity
import face.yoga.exercise.massage.skincare.activity.CosmeticLoadDataCoroutine

internal class CosmeticDemoAnimatorListener(private val activity: CosmeticDemoActivity) : Animator.AnimatorListener { 
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        if (activity.isFinishing || activity.isDestroyed) return

        I7.a_2.r(df.H_2.b(activity), null, null, CosmeticLoadDataCoroutine(activity, null), 3)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
