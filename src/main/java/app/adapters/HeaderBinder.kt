/*
 * Builds each history header row in code, without a layout file: a vertical LinearLayout holding a
 * date TextView above a horizontal ProgressBar, all kept in a HeaderHolder. Binding casts the item
 * to a ProgressRecord, writes its start-to-end date range with an abbreviated month and sets the
 * bar from the record's ratio.
 */
package app.adapters

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.ProgressRecord
import typing.registry.BaseRecyclerAdapter

/** The header of a period in the history list: its dates and how much of it was done. */
class HeaderBinder(val context: Context) : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    class HeaderHolder(
        val root: LinearLayout,
        val dateText: TextView,
        val progressBar: ProgressBar
    ) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        /**
         * 16 dp in pixels, truncated; at density 2.75 this is 44.
         */
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        /**
         * The bottom padding is half the others, 22 px in that example.
         */
        root.setPadding(padding, padding, padding, padding / 2)
        root.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val dateText = TextView(context)
        /**
         * The horizontal style draws a determinate bar, and a max of 100 makes progress a
         * percentage.
         */
        val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        progressBar.max = 100
        root.addView(dateText)
        root.addView(
            progressBar,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        return HeaderHolder(root, dateText, progressBar)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts throw if the holder or item is of another type, so this adapter expects only
        // ProgressRecord items.
        holder as HeaderHolder
        val record = item as ProgressRecord
        holder.dateText.text = DateUtils.formatDateRange(
            context, record.startTime, record.endTime, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
        )
        // A ratio of 0.456 gives 45 after truncation; values outside 0 to 1, such as 1.3, are
        // clamped to 0 or 100.
        holder.progressBar.progress = (record.ratio * 100).toInt().coerceIn(0, 100)
    }
}
