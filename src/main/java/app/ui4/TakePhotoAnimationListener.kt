/*
 * Drives the take-photo animation. When it starts, the three scan frames are hidden and a task is
 * scheduled on the animation view 3040 ms later. When it ends, a camera-start task is posted on
 * the Lottie view after 5000 ms. Cancel and repeat do nothing.
 */
package app.ui4

import android.animation.Animator
import android.view.View
import app.callbacks.TaskRunnable
import app.runner.CameraStartTask
import com.airbnb.lottie.LottieAnimationView
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideTakePhotoActivity

class TakePhotoAnimationListener(
    val activity: GuideTakePhotoActivity,
    val lottieView: LottieAnimationView
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        activity.scanFrameOne?.visibility = View.GONE
        activity.scanFrameTwo?.visibility = View.GONE
        activity.scanFrameThree?.visibility = View.GONE
        activity.takePhotoAnimation?.postDelayed(TaskRunnable(activity, 2), 3040)
    }

    override fun onAnimationEnd(animator: Animator) {
        lottieView.postDelayed(CameraStartTask(lottieView, 3), 5000)
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
