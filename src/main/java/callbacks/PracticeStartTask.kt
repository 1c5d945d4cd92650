package callbacks

import app.callbacks.ActionInvoker
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/**
 * Work done off the main thread when a practice starts: [ActionInvoker] of the same kind keeps the
 * practice time and schedules the reminders again.
 */
class PracticeStartTask(private val activity: VideoCourseActivity, private val kind: Int) : () -> Unit {
  override fun invoke() {
    ActionInvoker(activity, kind).invoke()
  }
}
