/*
 * Shows a collapsible list with one header-and-body row per ExpandableItem, followed by one footer
 * row. Expanded state lives in expandedPositions, keyed by adapter position. onBindViewHolder
 * reads that set to restore body visibility and arrow angle without animation. toggle flips the
 * state, animates the arrow and shows or hides the body at once. Item rows rebuild their body
 * TextViews on every bind, and the footer row gets an ActivityClickListener.
 */
package app.cosmetics.list

import face.yoga.exercise.massage.skincare.R
import android.animation.ValueAnimator
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CodecSelectorAdapter
import app.systembars.PlayerViewHost
import fonts.FontLoader
import app.context.AppContextHolder
import app.core.EventLogger

class ExpandableAdapter(
    val items: List<ExpandableItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stores positions, not item identities, so the state stays aligned only while items keeps its
     * order and size.
     */
    val expandedPositions = HashSet<Int>()

    companion object {
        // Arrow animation length in milliseconds; the arrow turns between 0 and 180 degrees.
        private const val DURATION = 150L
        private const val TYPE_ITEM = 0
        private const val TYPE_FOOTER = 1
        private const val EXPAND_EVENT = ""
        private const val ARROW_COLLAPSE = 0f
        private const val ARROW_EXPAND = 180f
    }

    /**
     * Adds one slot for the footer, so an empty items list still shows a single footer row.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) {
            TYPE_ITEM
        } else {
            TYPE_FOOTER
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ITEM -> {
                val view = PlayerViewHost.inflateView(parent,R.layout.layout_safetyfaq_item, parent, false)
                ExpandableHolder(view)
            }

            TYPE_FOOTER -> {
                val view = PlayerViewHost.inflateView(parent, R.layout.layout_safetyfaq_item2, parent, false)
                FooterHolder(view)
            }

            else -> throw IllegalArgumentException(CodecSelectorAdapter.appendIntString(viewType,
                "NoViewType: "))
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is ExpandableHolder) {
            val item = items[position]
            holder.title.text = item.title

            val res = AppContextHolder.getContext().resources
            val space = res.getDimension(R.dimen.dp_7)

            val list = item.content
            // Old paragraph views are removed first because holders are recycled; otherwise a
            // rebind would stack paragraphs from earlier items under the new ones.
            holder.body.removeAllViews()
            list.forEach {
                // Null or empty paragraphs get no view at all.
                if (!it.isNullOrEmpty()) {
                    val tv = TextView(AppContextHolder.getContext()).apply {
                        // Layout params
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        // Text size
                        val textSize =
                            context.resources.getDimension(R.dimen.sp_12).toFloat()
                        typeface = FontLoader.loadFont(R.font.poppins_medium,context)
                        setTextColor(context.getColor(R.color.textColorMain50))
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

                        // LeadingMarginSpan
                        val leadingMargin = if (list.size == 1) {
                            0
                        } else {
                            space.toInt()
                        }
                        val spannable = SpannableString(it)
                        // A single paragraph gets no indent; with two or more, lines after the
                        // first of each paragraph are inset by dp_7, because Standard(0, margin)
                        // leaves the first line at 0.
                        val leadingSpan =
                            LeadingMarginSpan.Standard(0, leadingMargin)
                        spannable.setSpan(
                            leadingSpan,
                            0,
                            it.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        text = spannable

                    }
                    holder.body.addView(tv)
                }
            }

            holder.arrow.setImageResource(item.iconResId)

            // Restores the stored state with no animation, so a row scrolled back into view shows
            // the same open or closed look.
            val isExpanded = expandedPositions.contains(position)
            holder.body.visibility = if (isExpanded) View.VISIBLE else View.GONE
            holder.arrow.rotation = if (isExpanded) ARROW_EXPAND else ARROW_COLLAPSE

            holder.header.setOnClickListener {
                // The position is captured at bind time, and the click toggles that slot.
                toggle(position, holder,false)
            }

            // 一进来就默认展开第一个
            if (position == 0) {
                // toggle flips the stored state, so this opens row 0 when it is collapsed; passing
                // true marks the call as automatic, so no event is logged.
                toggle(
                    position,
                    holder,
                    true
                )
            }

        } else if (holder is FooterHolder) {
            // A new listener is made on each bind, holding this footer holder so it can later
            // reach the Activity through its item view.
            holder.footer.setOnClickListener(ActivityClickListener(holder))
        }
    }

    /**
     * isExpanded holds the state from before the flip and drives both the arrow direction and the
     * body visibility. For example, a collapsed row 2 is added to the set, its arrow turns from 0
     * to 180 and its body is shown; a second call removes it, turns the arrow from 180 to 0 and
     * hides the body.
     */
    fun toggle(
        position: Int,
        holder: ExpandableHolder,
        boolean: Boolean
    ) {
        val isExpanded = expandedPositions.contains(position)
        if (isExpanded) {
            expandedPositions.remove(position)
        } else {
            // 仅用户点击展开时上报
            if(!boolean) {
                // Only an expand with boolean set to false is logged, and the value is the 1-based
                // row number, so position 2 logs "3"; collapses are never logged.
                val context = AppContextHolder.getContext()
                val event = EXPAND_EVENT
                val value = (position + 1).toString()
                EventLogger.logEvent(
                    context,
                    event,
                    value
                )
            }

            expandedPositions.add(position)
        }
        val start = if (isExpanded) ARROW_EXPAND else ARROW_COLLAPSE
        val end = if (isExpanded) ARROW_COLLAPSE else ARROW_EXPAND
        val animator = ValueAnimator.ofFloat(start, end).apply {
            duration = DURATION
            addUpdateListener { it ->
                holder.arrow.rotation = it.animatedValue as Float
            }
        }
        animator.start()
        // The body switches visibility at once, while only the arrow is animated.
        if (isExpanded) {
            holder.body.visibility = View.GONE
        } else {
            holder.body.visibility = View.VISIBLE
        }
    }

    class ExpandableHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        val header: ConstraintLayout = view.findViewById(R.id.accTop)
        val body: LinearLayout = view.findViewById(R.id.llstyle5)
        val title: TextView = view.findViewById(R.id.title)
        val arrow: ImageView = view.findViewById(R.id.imageview)
    }

    class FooterHolder(v: View) :
        RecyclerView.ViewHolder(v) {
        val footer: LinearLayout = v.findViewById(R.id.footer)
    }
}
