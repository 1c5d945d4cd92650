package callbacks

import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** The coach dialog chose between the video and the picture practice: the page shows the choice. */
class CoachConfirmCallback(private val activity: VideoCourseActivity) : (Boolean) -> Unit {
  override fun invoke(withVideo: Boolean) {
    if (activity.hasVideo != withVideo) {
      activity.hasVideo = withVideo
      activity.refreshState(true)
    }
  }
}
