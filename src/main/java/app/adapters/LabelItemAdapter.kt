/*
 * Shows fixed-size label tiles, each with a title, a subtitle and a point marker styled by the
 * item's enabled flag. createViewHolder applies itemWidth and itemHeight to every holder. bind
 * sets the texts, the colours and point background, a fresh click listener, and text sizes chosen
 * by device class and language.
 */
package app.adapters

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.DisplayUtils
import listeners.ItemClickListener as OnItemClickListener
import app.locale.LanguageManager
import app.model2.TitledItem
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter

class LabelItemAdapter(
    val context: Context,
    val itemWidth: Int,
    val itemHeight: Int,
    val listener: OnItemClickListener<TitledItem?>
) : BaseRecyclerAdapter<TitledItem, LabelItemAdapter.LabelViewHolder>() {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): LabelViewHolder {
        // The view is inflated with the parent but not attached, so its root layout params already
        // match the parent's type. Only their width and height are overwritten here.
        val itemView = inflater.inflate(R.layout.item_quick_label, parent, false)
        val lp = itemView.getLayoutParams()
        lp.width = itemWidth
        lp.height = itemHeight
        itemView.layoutParams = lp
        return LabelViewHolder(itemView)
    }

    override fun bind(
        holder: LabelViewHolder,
        item: TitledItem
    ) {
        val context = context
        val listener = listener
        val tipText = holder.itemView.findViewById<TextView>(R.id.tipText)
        val noText = holder.itemView.findViewById<TextView>(R.id.noText)
        val noteText = holder.itemView.findViewById<TextView>(R.id.noteText)


        // Line breaks in the title are replaced with spaces before display.
        noteText.text = item.title.replace(
            "\n",
            " "
        )
        tipText.text = item.subtitle
        // Both branches set the title colour, the point colour and the point background, so a
        // recycled holder never keeps the other state's styling.
        if (item.enabled) {
            noteText.setTextColor(ContextCompat.getColor(
                    context,
                    R.color.enabled_text
                )
            )
            // In the enabled state, the point's text colour comes from a colour string parsed by
            // Color.parseColor, and its background is the ds drawable.
            noText.setTextColor(
                Color.parseColor(NetUtils.decodeString("", ""))
            )
            noText.setBackgroundResource(R.drawable.ds)

        } else {
            noteText.setTextColor(ContextCompat.getColor(
                    context,
                    R.color.disabled_text
                )
            )
            noText.setTextColor(ContextCompat.getColor(
                    context,
                    R.color.disabled_point
                )
            )
            noText.setBackgroundResource(R.drawable.bg_exer_point)

        }
        // The listener is rebuilt on every bind with the current item and holder, so a tap reports
        // the label the tile now shows.
        holder.itemView.setOnClickListener(
            LabelItemClickListener(
                listener,
                item,
                holder
            )
        )

        // Text sizes depend on the device. A tablet gets x215 and x187, but only at a densityDpi
        // of 480 or higher. A large screen that is not a tablet always gets them. Otherwise,
        // Chinese, Tibetan or one of three other language codes gets the smaller x207 and x183.
        // Every other case keeps the sizes from the layout.
        if (DisplayUtils.isTablet(context)) {
            // 480 is the DisplayMetrics.DENSITY_XXHIGH value, so lower-density tablets keep the
            // sizes from the layout.
            if (context.resources.displayMetrics.densityDpi >= 480) {
                noteText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.x215)
                )
                tipText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.x187)
                )
            }
        } else if (DisplayUtils.isLargeScreen(context)) {
            noteText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.x215)
            )
            tipText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.x187)
            )
        } else if (DisplayUtils.isChinese(context) || DisplayUtils.isTibetan(context) ||
                LanguageManager.currentLocale.language.equals(
                    NetUtils.decodeString("", "")
                ) ||
                LanguageManager.currentLocale.language.equals(
                    NetUtils.decodeString("", "")
                ) ||
                LanguageManager.currentLocale.language.equals(
                    NetUtils.decodeString("", "")
                )
        ) {
            noteText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.x207)
            )
            tipText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.x183)
            )
        }
    }

    class LabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
