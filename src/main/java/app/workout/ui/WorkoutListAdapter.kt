/*
 * Binds WorkoutPick items into item_workout_list rows, colours the icon and ring of the first
 * three rows, and shows the workout list's name through TextFormatter. A new
 * WorkoutListClickListener is attached on every bind and forwards the click to the optional
 * DisSearchClickHandler.
 */
package app.workout.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ViewBundleHelper
import app.cosmetics.list.DisSearchClickHandler
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.R
import workout.WorkoutPick

class WorkoutListAdapter(
    val listener: DisSearchClickHandler?,
    @JvmField val items: ArrayList<WorkoutPick>
) : RecyclerView.Adapter<WorkoutListAdapter.WorkoutListViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: WorkoutListViewHolder, position: Int) {
        val item = items[position]

        val secondIcon = holder.secondIconView
        val firstIcon = holder.firstIconView

        // Only positions 0, 1 and 2 get the blue, red and yellow drawables. From position 3 on,
        // both icons keep whatever the layout or a recycled holder last set.
        when (position) {
            0 -> {
                firstIcon?.setImageResource(R.drawable.ic_workout_blue)
                secondIcon?.setImageResource(R.drawable.round_blue)
            }

            1 -> {
                firstIcon?.setImageResource(R.drawable.ic_workout_red)
                secondIcon?.setImageResource(R.drawable.round_red)
            }

            2 -> {
                firstIcon?.setImageResource(R.drawable.ic_workout_yellow)
                secondIcon?.setImageResource(R.drawable.round_yellow)
            }
        }

        // Only a workout list's name is shown, so a single-workout pick leaves the name view
        // unchanged. Its click still opens the course through the listener.
        if (item.hasWorkoutList()) {
            val name = holder.nameView
            if (name != null) {
                name.text = TextFormatter.format(item.workoutList.name)
            }
        }

        // The listener is rebuilt on every bind, so a recycled row always routes to the item bound
        // now.
        holder.itemView.setOnClickListener(WorkoutListClickListener(item, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutListViewHolder {
        val view = ViewBundleHelper.inflateView(parent, "parent", R.layout.item_workout_list, parent, false)
        return WorkoutListViewHolder(view)
    }

    class WorkoutListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: AppCompatTextView? = view.findViewById(R.id.tv_workout_name)
        val firstIconView: ImageView? = view.findViewById(R.id.iv_workout_icon)
        /**
         * The two image views take the per-position icon and ring drawables set in
         * onBindViewHolder.
         */
        val secondIconView: ImageView? = view.findViewById(R.id.iv_workout_ring)
    }

}
