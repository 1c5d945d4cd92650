/*
 * Shows the picked feedback photos in a RecyclerView, plus a trailing add-photo cell while there
 * are fewer than maxPhotos. The add cell uses ClickHandler type 0, which asks FeedbackActivity to
 * pick a photo. Photo cells use PhotoClickListener, and their remove buttons use
 * RemovePhotoListener, each given this adapter and the position. Image loading goes through
 * configAdapter, so a FeedbackUtils subclass controls it. photoUris is read at bind time, so the
 * adapter must be notified after the list changes.
 */
package feedback

import face.yoga.exercise.massage.skincare.R
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import kotlin.Lazy

class PhotoAdapter(
  val context: Context,
  val darkTheme: Boolean,
  val gridLayout: Boolean,
  val photoUris: ArrayList<Uri>,
  val configAdapter: FeedbackUtils,
  val activityListener: FeedbackActivity.Listener
): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
  /**
   * The photo cap. The add cell disappears once photoUris reaches this size.
   */
  val maxPhotos: Int = 6

  class PhotoViewHolder(view: View): RecyclerView.ViewHolder(view)
  {
    /**
     * Each view is looked up once per holder, on first use, then cached.
     */
    val photoView: Lazy<ImageView> = lazy {
      itemView.findViewById(R.id.photo)
    }
    val removeView: Lazy<ImageView> = lazy {
      itemView.findViewById(R.id.remove)
    }
    val itemArea: Lazy<MaterialCardView> = lazy {
      itemView.findViewById(R.id.card)
    }
  }

  override fun getItemCount(): Int
  {
    val size = photoUris.size
    val maxPhotos = maxPhotos

    // For example, 3 photos give 4 cells, the last being the add cell. At 6 photos there are
    // exactly 6 cells and no add cell.
    if (size < maxPhotos)
    {
      return photoUris.size + 1
    }
    else
    {
      return photoUris.size
    }
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  )
  {
    val holder = holder as PhotoViewHolder
    val uriList = photoUris
    val itemCount = uriList.size
    val photoView = holder.photoView
    val removeView = holder.removeView

    // Positions past the last Uri are the add cell. There is at most one, because getItemCount
    // adds at most one.
    if (position >= itemCount)
    {
      // Each branch sets its own listener and remove visibility on every bind, because a recycled
      // holder may come from the other kind of cell.
      removeView.value.visibility = View.GONE

      if (darkTheme)
      {
        val resId = R.drawable.ic_add_photo
        photoView.value.setImageResource(resId)
      }
      else
      {
        val resId = R.drawable.ic_add_photo_light
        photoView.value.setImageResource(resId)
      }


      holder.itemView.setOnClickListener(ClickHandler(this, 0))
      return
    }

    holder.itemView.setOnClickListener(PhotoClickListener(this, position))

    val imageUri = uriList[position]
    var loadImage = photoView.value
    configAdapter.loadImage(
      context,
      imageUri,
      loadImage
    )

    val listener = removeView.value
    listener.visibility = View.VISIBLE

    listener.setOnClickListener(RemovePhotoListener(this, position))
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder
  {
    val gridLayout = gridLayout

    // Both choices are dark layouts. darkTheme only selects the add icon in onBindViewHolder.
    val layoutId = if (gridLayout)
    {
      R.layout.item_photo_grid_dark
    }
    else
    {
      R.layout.item_photo_list_dark
    }

    val view = LayoutInflater.from(context)
      .inflate(
        layoutId,
        parent,
        false
      )
    return PhotoViewHolder(view)
  }
}
