package callbacks

import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** Starts the shine over the unlock button once it is laid out. */
class ShimmerStartRunnable(private val activity: VideoCourseActivity, private val kind: Int) : Runnable {
  override fun run() {
    activity.startShimmer()
  }
}
