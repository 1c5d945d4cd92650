package feedback

import android.view.View
import androidx.appcompat.widget.alpha.activity.FeedbackActivity

/** Tap on an attached photo: picks another photo in its place. */
class PhotoClickListener(
  private val adapter: PhotoAdapter,
  private val position: Int
): View.OnClickListener
{
  override fun onClick(view: View)
  {
    FeedbackActivity.pickPhoto(adapter.activityListener.activity, false, position)
  }
}
