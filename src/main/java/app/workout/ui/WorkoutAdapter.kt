/*
 * Binds WorkoutPick items into item_workouts rows, each showing the name of a single workout or of
 * a workout list. Each row click goes to a WorkoutItemClickListener, which forwards it to the
 * optional DisSearchClickHandler. Rows are inflated through ViewBundleHelper, and each holder
 * looks up its views once.
 */
package app.workout.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ViewBundleHelper
import app.cosmetics.list.DisSearchClickHandler
import app.events.CaptureHelper
import face.yoga.exercise.massage.skincare.R
import workout.WorkoutPick

class WorkoutAdapter(
    val listener: DisSearchClickHandler?,
    val items: ArrayList<WorkoutPick>
) : RecyclerView.Adapter<WorkoutAdapter.WorkoutViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: WorkoutViewHolder, position: Int) {
        val item = items[position]

        // The icon shows on even positions only: 0, 2 and 4 are visible, while 1, 3 and 5 are
        // gone.
        holder.iconView?.visibility = if (position % 2 == 0) View.VISIBLE else View.GONE

        // A single workout takes precedence when a pick has both kinds. A pick with neither leaves
        // the name view as it was.
        if (item.hasSingleWorkout()) {
            val name = holder.nameView
            if (name != null) {
                CaptureHelper.setFormattedText(
                    "",
                    "",
                    item.singleWorkout.name,
                    item.singleWorkout.name,
                    name
                )
            }
        } else if (item.hasWorkoutList()) {
            val name = holder.nameView
            if (name != null) {
                CaptureHelper.setFormattedText(
                    "",
                    "",
                    item.workoutList.name,
                    item.workoutList.name,
                    name
                )
            }
        }

        // A new listener is set on every bind, so a recycled row's click follows the item
        // currently bound to it.
        holder.itemView.setOnClickListener(WorkoutItemClickListener(item, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutViewHolder {
        val view = ViewBundleHelper.inflateView(parent, "parent", R.layout.item_workouts, parent, false)
        return WorkoutViewHolder(view)
    }

    class WorkoutViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are nullable, and bind skips any that findViewById did not find.
         */
        val nameView: TextView? = view.findViewById(R.id.tv_workout_name)
        val iconView: ImageView? = view.findViewById(R.id.imageView)
    }

}
