package callbacks

import app.model2.WorkoutInfo
import com.bumptech.glide.load.data.DataFetcher
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** The detail of the video course was read (or not): the page shows what it needs, its effects and tips. */
class CourseInfoCallback(private val activity: VideoCourseActivity) : DataFetcher.DataCallback<WorkoutInfo> {

  override fun onDataReady(data: WorkoutInfo?) {
    activity.courseNeeds = data
    show()
  }

  override fun onLoadFailed(e: Exception) {
    activity.courseNeeds = null
    show()
  }

  private fun show() {
    activity.showNeedItems()
    activity.showEffects()
    activity.showTips()
  }
}
