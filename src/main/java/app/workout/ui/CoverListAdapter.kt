/*
 * RecyclerView adapter that binds each WorkoutPick to a cover card. A hidden id text holds the
 * pick's timestamp, and the name and image come from the single workout when there is one, or else
 * from the workout list. Single-workout covers prefer a local file path keyed by that timestamp,
 * and fall back to a file name taken from the remote image. Row clicks go to
 * SearchResultClickListener with this adapter, and each holder posts a DelayedTask when it is
 * created.
 */
package app.workout.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.cosmetics.list.DisSearchClickHandler
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.GlideCoverView
import workout.WorkoutPick
import app.callbacks.DisSearchTextMeasurer
import app.callbacks.SearchResultClickListener
import app.strings.NetUtils
import app.core.AppUtils
import app.core.LayoutUtils
import app.core.UrlUtils

class CoverListAdapter(
    val listener: DisSearchClickHandler,
    @JvmField val entities: ArrayList<WorkoutPick>,
    val imageLoader: DisSearchTextMeasurer
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = entities.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val covertHolder = holder as CoverViewHolder
        val entity = entities[position]
        val idView = covertHolder.idView
        // The id view is hidden but still gets the timestamp text, so the id stays in the row
        // without being shown.
        idView.visibility = View.GONE
        val entityId = entity.timestamp
        idView.text = entityId.toString()

        // Corner radius comes from a dimension resource, converted to pixels for the current
        // display.
        val radius = holder.itemView.context.resources.getDimension(R.dimen.lib_dp_6)
        val coverView = covertHolder.coverView
        coverView?.setRadius(radius)
        LayoutUtils.flipViewForRtl(coverView)
        // A pick with both parts takes the single-workout branch. A pick with neither leaves the
        // name and image as the recycled holder last had them.
        val containsFile = entity.hasSingleWorkout()
        val nameView = covertHolder.nameView

        if (containsFile) {
            if (nameView != null) {
                nameView.text = entity.singleWorkout.name
            }
            // Fetched again on every bind. A timestamp present in this map overrides the remote
            // image.
            val tempFiles = AppUtils.loadFilePaths()
            if (tempFiles.containsKey(entityId)) {
                coverView?.setImage(tempFiles[entityId])
            } else {
                coverView?.setImage(UrlUtils.extractFileName(entity.singleWorkout.modImage))
            }
        } else if (entity.hasWorkoutList()) {
            if (nameView != null) {
                nameView.text = entity.workoutList.name
            }

            if (coverView != null) {
                // A null or empty cover path maps to an empty URL, so substring never runs on a
                // missing path.
                val coverImage = entity.workoutList.coverImage
                // The cover URL is the base prefix followed by the tail of the stored image path
                val imageUrl = if (TextUtils.isEmpty(coverImage)) {
                    ""
                } else {
                    UrlUtils.coverUrlPrefix + coverImage.substring(coverImage.lastIndexOf(NetUtils.decodeString("", "")))
                }
                coverView.setImage(imageUrl)
            }
        }
        // A fresh listener is set on every bind, so a click always refers to the pick currently
        // shown in the row.
        holder.itemView.setOnClickListener(SearchResultClickListener(1, entity, this))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_cover_entity, parent, false)
        return CoverViewHolder(view, imageLoader)
    }

    class CoverViewHolder(view: View, val imageLoader: DisSearchTextMeasurer) :
        RecyclerView.ViewHolder(view) {
        val nameView: AppCompatTextView? = itemView.findViewById(R.id.tv_name)
        val coverView: GlideCoverView? = itemView.findViewById(R.id.img_cover)
        val idView = itemView.findViewById<TextView>(R.id.tv_id)

        init {
            // Posted to the view's queue, so the task runs on the UI thread after construction
            // rather than during it.
            itemView.post(DelayedTask(this, 0))
        }
    }

}
