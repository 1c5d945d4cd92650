/*
 * Shows each TimeRange as a row with its start time formatted as a date in the app's current
 * locale.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.strings.NetUtils
import app.locale.LanguageManager
import app.model2.TimeRange
import face.yoga.exercise.massage.skincare.R
import java.text.SimpleDateFormat
import java.util.Calendar
import typing.registry.BaseRecyclerAdapter

class DateItemAdapter(val context: Context) :
    BaseRecyclerAdapter<TimeRange, DateItemAdapter.DateViewHolder>() {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DateViewHolder {
        return DateViewHolder(inflater.inflate(R.layout.picker_item_date, parent, false))
    }

    override fun bind(
        holder: DateViewHolder,
        item: TimeRange
    ) {
        val dateText = holder.itemView.findViewById<TextView>(R.id.dateText)

        // Only startMillis is read, so the end of the range never appears in the row. The pattern
        // comes from NetUtils.decodeString and the locale from LanguageManager.currentLocale, so
        // each row follows the language that is active at the moment it is bound.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = item.startMillis
        val date = SimpleDateFormat(NetUtils.decodeString("", ""), LanguageManager.currentLocale).format(calendar.time)
        dateText.text = date
    }

    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
