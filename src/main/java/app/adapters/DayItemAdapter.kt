/*
 * Binds history rows, each with a check image, a date and time label, and a score averaged from
 * the item's four factors. The adapter-wide selected flag switches every row between selection
 * mode and normal mode, which changes the check image, its click listener and the score label's
 * end margin. fragment, context and listener are lateinit and must be assigned before the first
 * bind. In selection mode, the row whose position equals fragment.selecting also posts a
 * FragmentRefreshRunnable to its check image.
 */
package app.adapters

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model2.EmptyBaseHolder
import app.strings.NetUtils
import app.ui8.ItemActionListener
import app.ui8.SkinResultFragment
import app.locale.LanguageManager
import face.yoga.exercise.massage.skincare.R
import java.text.SimpleDateFormat
import java.util.Calendar
import typing.registry.BaseRecyclerAdapter

class DayItemAdapter : BaseRecyclerAdapter<EmptyBaseHolder, DayItemAdapter.DayViewHolder>() {

    var selected: Boolean = false
    lateinit var fragment: SkinResultFragment
    lateinit var context: Context
    lateinit var listener: ItemActionListener

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DayViewHolder {
        return DayViewHolder(inflater.inflate(R.layout.picker_item_day, parent, false))
    }

    override fun bind(
        holder: DayViewHolder,
        item: EmptyBaseHolder
    ) {
        // Each lateinit property is read into a local once here. If any of them was never
        // assigned, bind throws UninitializedPropertyAccessException at this point, before any
        // view is touched.
        val selected = selected
        val fragment = fragment
        val context = context
        val listener = listener
        val checksImg = holder.itemView.findViewById<ImageView>(R.id.checksImg);
        val resultText =
            holder.itemView.findViewById<TextView>(R.id.resultText)
        val timeText = holder.itemView.findViewById<TextView>(R.id.timeText)
        if (selected) {
            checksImg.setImageResource(R.drawable.bg_day_selected);
            checksImg.setOnClickListener(ItemClickListener2(
                fragment,
                item,
                holder,
                listener
            ))
            val isSelectingItem = fragment.selecting
            val itemPosition = holder.bindingAdapterPosition
            // A null selecting marks no row. The runnable is posted rather than run directly, so
            // it executes later on the main thread and not inside bind.
            if (isSelectingItem != null && isSelectingItem == itemPosition) {
                checksImg.post(FragmentRefreshRunnable(fragment, item, isSelectingItem, listener, holder))
            }
        } else {
            checksImg.setImageResource(R.drawable.bg_day_unselected);
            checksImg.setOnClickListener(ToggleGuardedClickListener(selected, listener, item, holder))
        }

        val my = resultText.layoutParams as ConstraintLayout.LayoutParams

        // The score label's end margin follows the mode: x140 in selection mode and x145
        // otherwise, because the check image differs between the two modes.
        my.marginEnd = if (selected) {
            context.resources.getDimensionPixelSize(R.dimen.x140)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.x145)
        }
        resultText.layoutParams = my

        // The row tap and the check-image tap both get listeners built from the same selected
        // flag, item and holder. Rebuilding them on every bind keeps a recycled holder tied to the
        // item it now shows.
        holder.itemView.setOnClickListener(ToggleGuardedTapListener(selected, listener, item, holder))

        val timeMillis = item.timestamp
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        // In 24-hour mode the hour and minute are zero-padded by hand and appended after the date
        // part, so 9:05 becomes "09:05". In 12-hour mode the whole string comes from a single
        // SimpleDateFormat pattern.
        var dateTime: String = if (DateFormat.is24HourFormat(context)) {
            val dateOnly = SimpleDateFormat(NetUtils.decodeString("", ""), LanguageManager.currentLocale).format(calendar.time)

            val hour = calendar[Calendar.HOUR_OF_DAY]
            val minute = calendar[Calendar.MINUTE]

            var hours = ""
            var minutes = ""

            if (hour < 10) {
                hours = "0$hour"
            } else {
                hours = hour.toString()
            }
            if (minute < 10) {
                minutes = "0$minute"
            } else {
                minutes = minute.toString()
            }
            dateOnly + " " + hours + ":" + minutes
        } else {
            SimpleDateFormat(NetUtils.decodeString("", ""), LanguageManager.currentLocale).format(calendar.time)
        }
        timeText.text = dateTime

        // Each factor is scaled by 100 and the four results are averaged, then rounded. For
        // example, factors 0.62, 0.70, 0.81 and 0.90 give 62+70+81+90 = 303, and 303 / 4 = 75.75,
        // which is shown as "76".
        var result = (item.leftFactor * 100).plus(item.topFactor * 100).plus(item.rightFactor * 100)
                .plus(item.bottomFactor * 100)
        result /= 4;
        resultText.text = Math.round(result).toString()
    }

    class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
