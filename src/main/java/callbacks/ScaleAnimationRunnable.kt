package callbacks

import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** Plays the pulse of the course state message once its size is known. */
class ScaleAnimationRunnable(private val activity: VideoCourseActivity, private val kind: Int) : Runnable {
  override fun run() {
    activity.playScaleAnimation()
  }
}
