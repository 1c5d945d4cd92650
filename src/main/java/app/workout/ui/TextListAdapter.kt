/*
 * RecyclerView adapter for text-style rows of WorkoutPick entries. Each row gets an image built
 * from the pick's timestamp, a hidden id text, and a name set through CaptureHelper, taken from
 * the single workout or else from the workout list. Clicks go to EntityClickListener, which uses
 * this adapter's listener to open the course or list.
 */
package app.workout.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cosmetics.list.DisSearchClickHandler
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.GlideCoverView
import app.events.CaptureHelper
import workout.WorkoutPick
import app.core.LayoutUtils
import app.analytics.WorkoutLists

class TextListAdapter(val listener: DisSearchClickHandler, val entities: ArrayList<WorkoutPick>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = entities.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val covertHolder = holder as TextViewHolder
        val entity = entities[position]
        val coverView = covertHolder.coverView
        LayoutUtils.flipViewForRtl(coverView)

        val idView = covertHolder.idView
        // Hidden on every bind. The timestamp text is written only when the pick has a workout or
        // a list, so other rows keep whatever the recycled view held.
        idView?.visibility = View.GONE
        val entityId = entity.timestamp

        // The image depends only on the timestamp, so it is set even when the pick has neither
        // part.
        coverView?.setImage(WorkoutLists.formatWorkoutText(entityId))

        val containsFile = entity.hasSingleWorkout()
        val nameView = covertHolder.nameView
        // The single-workout branch runs first, so it wins when both parts are present.
        if (containsFile) {
            idView?.text = entityId.toString()
            if (nameView != null) {
                val name = entity.singleWorkout.name
                // The same name is passed as both text arguments, with two empty strings, and
                // CaptureHelper writes the result into nameView.
                CaptureHelper.setFormattedText("", "", name, name, nameView)
            }
        } else if (entity.hasWorkoutList()) {
            idView?.text = entityId.toString()
            if (nameView != null) {
                val name = entity.workoutList.name
                CaptureHelper.setFormattedText("", "", name, name, nameView)

            }
        }
        // Replaced on every bind, so the listener holds the pick shown now rather than a recycled
        // one.
        holder.itemView.setOnClickListener(EntityClickListener(entity, this))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_text_entity, parent, false)
        return TextViewHolder(view)
    }

    class TextViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * All three views are nullable, so a layout missing one of these ids still binds, because
         * every use is null-checked.
         */
        val nameView: TextView? = itemView.findViewById(R.id.tv_name)
        val idView: TextView? = itemView.findViewById(R.id.tv_id)
        val coverView: GlideCoverView? = itemView.findViewById(R.id.img_cover)
    }

}
