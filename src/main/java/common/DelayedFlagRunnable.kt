package common

import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** Lets the dialog of what the course needs be opened again, a moment after it was opened. */
class DelayedFlagRunnable(private val activity: VideoCourseActivity, private val kind: Int) : Runnable {
  override fun run() {
    activity.needDialogOpened = false
  }
}
