/*
 * When the loading animation ends on a live CourseLoadingActivity, it shows the close button if a
 * network is available and then starts loading the workout. The other animator events do nothing.
 */
package app.callbacks

import android.animation.Animator
import android.view.View
import face.yoga.exercise.massage.skincare.activity.CourseLoadingActivity
import util.StateUtils

class LoadingAnimatorListener(val activity: CourseLoadingActivity) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        // A finishing or destroyed activity is skipped, so no views are touched and no load begins
        // after teardown.
        if (activity.isFinishing == true) {
            return
        }
        if (activity.isDestroyed == true) {
            return
        }
        if (StateUtils.isNetworkAvailable(activity.applicationContext)) {
            val view = activity.binding?.closeImage
            view?.visibility = View.VISIBLE
        }
        // The workout loads whether or not the network check passed; only the close button depends
        // on it.
        activity.loadWorkout()
    }
}
