package shared

import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** Opens again the dialog of what the course needs, that was open before the page was made again. */
class ShowNeedRunnable(private val activity: VideoCourseActivity, private val kind: Int) : Runnable {
  override fun run() {
    activity.showNeedDialog()
  }
}
