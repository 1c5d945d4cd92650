package course

import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** Lays out again the course state card once its details were shown. */
class SyncLayoutRunnable(private val activity: VideoCourseActivity, private val kind: Int) : Runnable {
  override fun run() {
    activity.binding?.courseState?.root?.requestLayout()
  }
}
