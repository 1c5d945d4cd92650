/*
 * Starts loading the cosmetic demo's data when its animation ends. The load coroutine runs in the
 * activity's lifecycle scope, so it is cancelled along with the activity; animation start, cancel
 * and repeat events are ignored.
 */
package app.callbacks

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import face.yoga.exercise.massage.skincare.activity.CosmeticDemoActivity
import face.yoga.exercise.massage.skincare.activity.CosmeticLoadDataCoroutine

internal class CosmeticDemoAnimatorListener(private val activity: CosmeticDemoActivity) : Animator.AnimatorListener { 
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        // An activity that is already finishing or destroyed does not start the load.
        if (activity.isFinishing || activity.isDestroyed) return

        activity.lifecycleScope.launch { CosmeticLoadDataCoroutine(activity).invoke() }
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
