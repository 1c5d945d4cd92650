/*
 * Makes a short list of layouts look endless. The item count is 500 times values.size, and each
 * position maps to values[position % size]. That index is also the view type, so
 * onCreateViewHolder inflates the layout resource id stored at it. Only positions whose index is 1
 * get text bound: a formatted string whose duration part is coloured and set in a loaded font.
 * With three values there are 1500 items, and position 4 has type 1, inflates values[1] and gets
 * the label.
 */
package app.cosmetics.list

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ViewBundleHelper
import app.strings.NetUtils
import androidx.core.content.ContextCompat
import fonts.FontLoader
import app.format.StringFormatter
import app.text.StringSearch
import app.text.StringUtils
import widget.CustomTypefaceSpan

class LoopAdapter(@JvmField val context: Context, @JvmField val values: List<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val CYCLE_COUNT = 500
    }

    class PageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        val label: TextView? = itemView.findViewById<TextView>(2131364950)
    }

    /**
     * An empty values list gives zero items, so the modulo by size below is never reached.
     */
    override fun getItemCount(): Int = values.size * CYCLE_COUNT

    override fun getItemViewType(position: Int): Int {
        return position % values.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PageHolder(LayoutInflater.from(context).inflate(values[viewType], parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as PageHolder
        // All other positions keep the layout's own text.
        if (position % values.size == 1) {
            holder.label?.let { view ->
                val time = context.getString(2132018628)
                val duration = StringFormatter.concat("", "", time, "", "")
                val content = StringUtils.replace(StringUtils.replace(ViewBundleHelper.formatString(arrayOf<Any?>(duration), 1, time, "", ""), NetUtils.decodeString("", ""), ""), NetUtils.decodeString("", ""), "")
                val spannable = SpannableString(content)
                val start = StringSearch.indexOf(
                    content,
                    duration,
                    0,
                    false,
                    6
                )
                val end = start + duration.length
                // When duration is not found in content, the text is shown without spans; end is
                // used only when start was found.
                if (start != -1) {
                    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, 2131099906)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    val typeface = FontLoader.load(2131296267, context)
                    spannable.setSpan(CustomTypefaceSpan(typeface), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                view.text = spannable
            }
        }
    }
}
