/*
 * Shows each ActionListVo of a workout as a row with the exercise name, the time, a preview player
 * and optional highlight bars. When both the exercise map and the workout's frames map are
 * present, the row shows the name looked up by action id and the time. It also shows a preview,
 * either a VideoCoverPlayerView cover or a LocalPlayer frame animation, chosen by
 * ExerciseLists.shouldShowExercise. Otherwise the row shows a numbered placeholder. Each branch
 * sends row clicks to a different listener class, while the bottom bar has its own
 * ActionClickListener in both.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.VideoCoverPlayerView
import app.ui3.DurationFormatter.appendIntString
import app.listeners.ItemClickListener
import app.log2.ExerciseLists
import player.LocalPlayer
import app.strings.NetUtils
import app.util.ContextGuard
import com.google.android.ui.widget.play.ActionPlayView
import com.google.gson.avo.ActionFrames
import com.google.gson.avo.ActionListVo
import com.google.gson.avo.ExerciseVo
import com.google.gson.avo.WorkoutVo
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter
import java.util.Locale

class WorkoutActionAdapter(
    var workout: WorkoutVo?,
    var exerciseMap: Map<Int, ExerciseVo>?,
    var lastPosition: Int,
    var highlightLast: Boolean,
    val playerType: Int,
    val muted: Boolean,
    val clickListener: ItemClickListener<ActionListVo>,
) : BaseRecyclerAdapter<ActionListVo, WorkoutActionAdapter.ActionViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup):
            ActionViewHolder {
        val itemView = inflater.inflate(R.layout.item_new_workout_action, parent, false)
        return ActionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ActionViewHolder, data: ActionListVo) {
        // The mutable properties are copied to locals so that Kotlin smart casts hold for the rest
        // of the bind.
        val workout = workout
        val exerciseMap = exerciseMap
        val itemView = holder.itemView
        val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        val tvTime = itemView.findViewById<TextView>(R.id.tv_time)
        val ivType = itemView.findViewById<ImageView>(R.id.iv_type)
        val actionView = itemView.findViewById<ActionPlayView>(R.id.action_play_view)
        val tvExcept = itemView.findViewById<TextView>(R.id.tv_except)
        val topView = itemView.findViewById<View>(R.id.top_view)
        val bottomView = itemView.findViewById<View>(R.id.bottom_view)
        // Highlight bars show only on the row at lastPosition - 1, and only when highlightLast is
        // set. With lastPosition 5 that is position 4, the fifth row.
        if (highlightLast && holder.position == lastPosition - 1) {
            topView.visibility = View.VISIBLE
            bottomView.visibility = View.VISIBLE
        } else {
            topView.visibility = View.GONE
            bottomView.visibility = View.GONE
        }
        bottomView.setOnClickListener(ActionClickListener(clickListener, data, holder, bottomView))
        if (exerciseMap != null && workout?.actionFramesMap != null) {
            // Exercise details are available: show name, duration and preview
            val workoutId = workout.workoutId
            val action = data.actionId
            val at = exerciseMap[action]
            val title = at?.name
            tvName.text = title
            // By default the time is the integer as text. When the unit matches a decoded unit
            // string, the time is shown as minutes and seconds instead. For example, 125 becomes 2
            // and 5, which are passed to a decoded format string in the English locale.
            var count = appendIntString(data.time, "")
            val unit = data.unit
            if (NetUtils.decodeString("", "").equals(unit, ignoreCase = true)) {
                val time = data.time
                val locale = Locale.getDefault()
                Locale.setDefault(Locale.US)
                val minutes = time / 60
                val seconds = time % 60
                Locale.setDefault(locale)
                count = String.format(
                    Locale.ENGLISH, NetUtils.decodeString("", ""),
                    minutes, seconds,
                )
            }
            tvTime.text = count
            tvTime.visibility = View.VISIBLE
            ivType.visibility = View.GONE
            if (ContextGuard.isRtl("", "", itemView.context,
                    itemView.context)
            ) {
                tvName.textDirection = View.TEXT_DIRECTION_RTL
            }

            // Old child views are cleared and a new player is built on every bind, so a recycled
            // row does not keep the previous row's player.
            actionView?.removeAllViews()
            if (actionView != null) {
                val context = itemView.context
                actionView.player = if (ExerciseLists.shouldShowExercise(playerType, workoutId))
                    VideoCoverPlayerView(context, workoutId, muted, playerType, false)
                else LocalPlayer(context)
            }

            var curPlayer: Any? = if (actionView != null) actionView.player else null
            // The same shouldShowExercise check decides what to load. The video view gets a cover
            // by action id with a default drawable, and the local player gets this action's frames
            // from the workout's map.
            if (ExerciseLists.shouldShowExercise(playerType, workoutId)) {
                if (curPlayer is VideoCoverPlayerView) {
                    curPlayer.loadCover(data.actionId, R.drawable.vector_default_workout_cover)
                }
            } else {
                actionView?.setActionFrames(workout.actionFramesMap[data.actionId] as ActionFrames?)
            }
            holder.itemView.setOnClickListener(ActionListClickListener(clickListener, data, holder))
        } else {
            // No exercise data: show a numbered placeholder
            tvName.text = holder.itemView.context.getString(R.string.dialog_workout_ex) +
                    " " + (holder.adapterPosition + 1)
            // The placeholder name appends adapterPosition + 1 to the dialog_workout_ex string, so
            // the first row reads as exercise 1. The time is hidden and the type icon is shown in
            // its place.
            tvTime.visibility = View.GONE
            ivType.visibility = View.VISIBLE
            holder.itemView.setOnClickListener(ActionListVoClickListener(clickListener, data,
                holder))
        }
    }

    class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
