/*
 * Binds one day row of a workout plan from a DayVo, using DayProgressSource for that day's
 * progress and for which day is current. The day number parsed from the name picks the title and
 * is compared with the current day index. The progress value then decides between a check mark, a
 * percentage, a caption or nothing, and it also decides the circle and text colours. Clicks go to
 * a DayClickListener built from the optional CallbackListener.
 */
package app.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.AppUtils
import app.listener.CallbackListener
import app.workout.progress.DayProgressSource
import com.google.gson.avo.DayVo
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter

class DayDelegate(
    private val provider: DayProgressSource,
    private val listener: CallbackListener?
) : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {

        holder as DayViewHolder
        item as DayVo

        val view = holder.itemView

        // Day names are 1-based numbers; anything else maps to the first day
        val dayIndex = if (TextUtils.isDigitsOnly(item.name)) {
            Integer.parseInt(item.name) - 1
        } else 0

        val title = view.findViewById<TextView>(R.id.title)
        val checkImage = view.findViewById<ImageView>(R.id.completeImage)
        val ovalText = view.findViewById<TextView>(R.id.ovalText)
        val bgCircle = view.findViewById<View>(R.id.bgCircle)

        val name = AppUtils.getDayTitle(dayIndex, view.context)
        if (title != null) {
            if (TextUtils.isEmpty(name)) {
                title.text = ""
            } else {
                title.text = name
            }
        }

        // The progress value is used as a percentage: 100 or more counts as complete, and a
        // negative value is shown as 0.
        val progress = provider.getProgress(item)
        var progressText = 0

        if (progress >= 100) {
            checkImage.visibility = View.VISIBLE
            ovalText.visibility = View.GONE
        } else {
            checkImage.visibility = View.GONE
            ovalText.visibility = View.VISIBLE

            if (progress >= 0) {
                progressText = progress
            }

            // For the current day with no progress, a caption replaces the percentage. For
            // example, progress 40 shows "40%". Progress 0 on any other day hides the oval
            // entirely.
            if (provider.getCurrentDayIndex() == dayIndex && progressText == 0) {
                ovalText.text = view.context.getString(R.string.exercisesCaption)
            } else {
                if (progressText != 0) {
                    ovalText.text = "$progressText%"
                } else {
                    ovalText.visibility = View.GONE
                }
            }
        }

        // The current day always gets the highlighted circle and a white chip behind white text,
        // even when it is complete.
        if (provider.getCurrentDayIndex() == dayIndex) {
            bgCircle.setBackgroundResource(R.drawable.circle_current)
            ovalText.setBackgroundResource(R.drawable.chip_white_big)
            ovalText.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        } else {
            ovalText.background = null
            // Only exactly 100 gets the highlighted circle here. A value above 100 still shows the
            // check mark but falls through to the white circle with black text.
            if (progress == 100) {
                bgCircle.setBackgroundResource(R.drawable.circle_current)
                ovalText.setTextColor(ContextCompat.getColor(view.context, R.color.white))
            } else {
                bgCircle.setBackgroundResource(R.drawable.circle_white_big)
                ovalText.setTextColor(ContextCompat.getColor(view.context, R.color.black))
            }
        }

        // The listener may be null. It is passed through to the click handler unchanged.
        val click = DayClickListener(listener, item, holder)
        view.setOnClickListener(click)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        viewGroup: ViewGroup
    ): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.item_day, viewGroup, false)
        return DayViewHolder(v)
    }

    class DayViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
}
