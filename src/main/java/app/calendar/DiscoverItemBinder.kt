/*
 * Binds one discover card per item. onCreateViewHolder inflates the square workout layout, and
 * onBindViewHolder takes the name and cover from a WorkoutData or a WorkoutListData; any other
 * item gets neither. The cover loads through GlideLoader only when the image view exists and the
 * cover is non-empty, so an empty cover leaves the view as it was. Each bind reports the card to
 * the listener's onItemAttach first and then sets its click.
 */
package app.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.GlideLoader
import app.list.ItemClickListener
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter

/**
 * A card of a horizontal discover row: a workout or a course with its cover and name. [type] is
 * the row's kind; clicks and attaching go to [listener].
 */
class DiscoverItemBinder<T>(
    val type: Int,
    private val listener: ItemClickListener<T>
) : BaseRecyclerAdapter<T, DiscoverItemBinder.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView? = view.findViewById(R.id.item_workout_square_title)
        val image: ImageView? = view.findViewById(R.id.item_workout_square_image)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(inflater.inflate(R.layout.item_workout_square, parent, false))

    override fun onBindViewHolder(holder: Holder, item: T) {
        val name: String?
        val cover: String?
        when (item) {
            is WorkoutData -> {
                name = item.name
                cover = item.coverImage
            }
            is WorkoutListData -> {
                name = item.name
                cover = item.coverImage
            }
            else -> {
                name = null
                cover = null
            }
        }
        holder.title?.text = name
        val image = holder.image
        if (image != null && !cover.isNullOrEmpty()) {
            GlideLoader.loadImage(image.context, cover).into(image)
        }
        // onItemAttach gets the position as of this bind, but the click reads
        // bindingAdapterPosition again when tapped. A card moved since binding therefore reports
        // its current position, or RecyclerView.NO_POSITION (-1) once it is removed.
        val position = holder.bindingAdapterPosition
        listener.onItemAttach(holder.itemView, position, item)
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, item) }
    }
}
