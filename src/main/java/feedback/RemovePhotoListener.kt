package feedback

import android.view.View

/** Tap on the remove mark of an attached photo: takes the photo off the feedback. */
class RemovePhotoListener(
  private val adapter: PhotoAdapter,
  private val position: Int
): View.OnClickListener
{
  override fun onClick(view: View)
  {
    if (position in 0 until adapter.photoUris.size)
    {
      adapter.photoUris.removeAt(position)
      adapter.notifyDataSetChanged()
    }
  }
}
