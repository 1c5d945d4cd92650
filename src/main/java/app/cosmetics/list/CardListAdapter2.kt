/*
 * Binds a list of BreathingVo items into cards, each with a cover image, a title, a summary, hold
 * labels and icons for the first rhythm, and a color fade at the bottom. onCreateViewHolder
 * inflates the card layout and gives each CardViewHolder the adapter's textSize, and
 * onBindViewHolder fills it in. If the label row is already measured, the adapter shrinks and
 * wraps the labels itself. Otherwise it attaches a TextWrapLayoutListener that does the same work
 * after the next layout. Clicks on the summary frame go to an IndexedClickListener built from this
 * adapter, the item and its position.
 */
package app.cosmetics.list

import face.yoga.exercise.massage.skincare.R
import app.callbacks.ActionCallbackHandler
import app.callbacks.DelayedAction
import app.callbacks.ViewBundleHelper
import app.locale.LanguageManager
import app.model2.BreathingVo
import app.strings.NetUtils
import app.util3.AppUtils
import text.StringHelper
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * items is only read here, by position. textSize is in pixels, and only values above zero take
 * effect.
 */
class CardListAdapter2(
    private val items: ArrayList<BreathingVo>,
    private val textSize: Float,
    val listener: ActionCallbackHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every child view is looked up once, when the holder is built, so binding only sets values.
     * TextWrapLayoutListener also reads the row, icons and labels from here.
     */
    class CardViewHolder(itemView: View, val textSize: Float) : RecyclerView.ViewHolder(itemView) {
        val context: Context? = itemView.context
        val image: RoundedImageView = itemView.findViewById(R.id.ivCardImage)
        val titleText: AppCompatTextView = itemView.findViewById(R.id.tvCardTitle)
        val subtitleText: AppCompatTextView = itemView.findViewById(R.id.tvSubtitle)
        val frame: FrameLayout = itemView.findViewById(R.id.flRhythmSummary)
        val summaryText: AppCompatTextView = itemView.findViewById(R.id.tvRhythmSummary)
        val divider: View = itemView.findViewById(R.id.vBottomDivider)
        val label1: AppCompatTextView = itemView.findViewById(R.id.tvInRhythm)
        val icon1: ImageView = itemView.findViewById(R.id.ivInIcon)
        val label2: AppCompatTextView = itemView.findViewById(R.id.tvMidLabel)
        val icon2: ImageView = itemView.findViewById(R.id.ivMidIcon)
        val icon3: ImageView = itemView.findViewById(R.id.ivOutIcon)
        val label3: AppCompatTextView = itemView.findViewById(R.id.tvOutRhythm)
        val row: LinearLayout = itemView.findViewById(R.id.llInnerLabel)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The cast holds because onCreateViewHolder only makes CardViewHolder.
     */
    override fun onBindViewHolder(h: RecyclerView.ViewHolder, index: Int) {
        val holder = h as CardViewHolder

        val context = holder.context
        // If the holder has no context, binding stops and nothing is set.
        if (context == null) return

        val textSize = holder.textSize

        val item = items[index]

        // A null or empty cover URL leaves the image view as it was.
        item.coverUrl?.takeIf { it.isNotEmpty() }?.let { coverUrl ->
            AppUtils.loadImage(context, coverUrl).into(holder.image)
        }
        val titleTextView = holder.titleText
        val subtitleTextView = holder.subtitleText

        // A positive textSize sets the title size in pixels and gives the subtitle a largePadding
        // bottom margin. At zero or below, both keep their layout values.
        if (textSize > 0) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            val layoutParams = subtitleTextView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = context.resources.getDimension(R.dimen.largePadding).toInt()
            subtitleTextView.layoutParams = layoutParams
        }

        titleTextView.text = item.title
        subtitleTextView.text = item.summary

        // Only the first rhythm is shown. getOrNull makes an empty rhythm list skip the whole
        // label block, which leaves the labels as they were.
        val rhythm = item.rhythms.getOrNull(0) as BreathingVo.Rhythm?
        val ic2 = holder.icon2
        val ic1 = holder.icon1
        if (rhythm != null) {

            // Each label string is used only when it is non-empty, so an empty resource leaves its
            // text view unchanged.
            val pauseLabel = StringHelper.withFallback(context.resources.getString(R.string.pause), "")
            val inLabel = StringHelper.withFallback(context.resources.getString(R.string.in_), "")
            val outLabel = StringHelper.withFallback(context.resources.getString(R.string.out), "")

            // A hold of zero hides its label and icon with GONE, so they take no room in the row.
            // Any other value, including a negative one, shows them.
            val inTo = rhythm.inhaleHold
            holder.label1.visibility = if (inTo != 0) View.VISIBLE else View.GONE
            ic1.visibility = if (inTo != 0) View.VISIBLE else View.GONE
            if (inTo != 0 && outLabel.isNotEmpty()) {
                val label = ViewBundleHelper.formatString(emptyArray(), 1, outLabel, "", "")
                holder.label1.text = label
            }

            // exhaleHold controls icon2 and label3 in the same way.
            val outTo = rhythm.exhaleHold
            holder.icon2.visibility = if (outTo != 0) View.VISIBLE else View.GONE
            holder.label3.visibility = if (outTo != 0) View.VISIBLE else View.GONE
            if (outTo != 0 && outLabel.isNotEmpty()) {
                val label = ViewBundleHelper.formatString(emptyArray(), 1, outLabel, "", "")
                holder.label3.text = label
            }
            if (pauseLabel.isNotEmpty()) {
                val pauseLabelText =
                    ViewBundleHelper.formatString(emptyArray(), 1, pauseLabel, "", "")
                holder.summaryText.text = pauseLabelText
            }
            if (inLabel.isNotEmpty()) {
                val inLabelText =
                    ViewBundleHelper.formatString(emptyArray(), 1, inLabel, "", "")
                holder.label2.text = inLabelText
            }

        }
        // The drawable fades from transparent at the top to maskPagerColor at the bottom.
        // parseColor throws IllegalArgumentException unless the value is a color string such as
        // #RRGGBB or #AARRGGBB.
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.TRANSPARENT, Color.parseColor(item.maskPagerColor))
        )
        holder.divider.background = gradient

        val row = holder.row
        // Measured widths are only reliable once the row has been laid out and has no pending
        // layout request. Otherwise the check is handed to TextWrapLayoutListener, which runs it
        // after the next layout.
        if (row.isLaidOut && !row.isLayoutRequested) {
            val width = row.measuredWidth
            // Only visible children count, so GONE labels and icons add no width. Example: a 300px
            // row with children of 120, 100 and 90px totals 310, so the labels are shrunk. A total
            // equal to the row width is also treated as not fitting.
            val visibleChildren = row.children.filter(View::isVisible)
            val totalChildViewWidth =
                visibleChildren.map(View::getMeasuredWidth)
                    .sum()
            // When the labels do not fit, shrink them and wrap each one at its last space
            if (width <= totalChildViewWidth) {

                // For the locales this test matches, icon padding is removed to give the labels
                // more room.
                if (LanguageManager.currentLocale.language.equals(NetUtils.decode("", ""))
                    || LanguageManager.currentLocale.language.equals(NetUtils.decode("", ""))
                    || LanguageManager.currentLocale.language.equals(NetUtils.decode("", ""))
                    || LanguageManager.currentLocale.language.equals(NetUtils.decode("", ""))
                    || LanguageManager.currentLocale.language.equals(NetUtils.decode("", ""))
                ) {
                    holder.icon3.setPadding(0, 0, 0, 0)
                    ic1.setPadding(0, 0, 0, 0)
                    ic2.setPadding(0, 0, 0, 0)
                }

                // The size starts at tinyTextSize and switches to smallTextSize or tinyTextSize3
                // for the locales each branch matches.
                var txtSize = context.resources.getDimension(R.dimen.tinyTextSize)
                if (LanguageManager.currentLocale.language.equals(NetUtils.decode("", ""))
                    || LanguageManager.currentLocale.language.equals(NetUtils.decode("", ""))
                ) {
                    txtSize = context.resources.getDimension(R.dimen.smallTextSize)
                } else if (LanguageManager.currentLocale.language.equals(NetUtils.decode("", ""))
                    || LanguageManager.currentLocale.language.equals(NetUtils.decode("", ""))
                    || LanguageManager.currentLocale.language.equals(NetUtils.decode("", ""))
                    || LanguageManager.currentLocale.language.equals(NetUtils.decode("", ""))
                    || LanguageManager.currentLocale.language.equals(NetUtils.decode("", ""))
                ) {
                    txtSize = context.resources.getDimension(R.dimen.tinyTextSize3)
                }
                // Children that are not text views, such as the icons, keep their size.
                visibleChildren.forEach { _v ->
                    val v = _v as View
                    if (v is AppCompatTextView) {
                        val layoutParams = v.layoutParams
                        val llLayout = layoutParams as? LinearLayout.LayoutParams
                        // A width of 0 with a weight equal to the text length splits the leftover
                        // row width by character count. Example: labels of 6 and 3 characters get
                        // a 2:1 share.
                        llLayout?.weight = v.text.length.toFloat()
                        llLayout?.width = 0
                        v.layoutParams = llLayout
                        // Two lines leave room for the line break inserted below.
                        v.setLines(2)
                        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize)
                        val tv = v.text.toString()
                        // replaceAll turns every match of the decoded pattern into a line break,
                        // and the result is shown across the two lines set above.
                        val mt: Matcher = Pattern.compile(NetUtils.decode("", "")).matcher(tv)
                        val wrapped = mt.replaceAll("\n")
                        v.text = wrapped
                    }
                }
            }
        } else {
            // The listener removes itself on its first layout change, so each one runs once.
            row.addOnLayoutChangeListener(TextWrapLayoutListener(holder))
        }
        // post queues DelayedAction on the row, so it runs after this bind has returned.
        row.post(DelayedAction(holder, 2))

        // A new listener is made on each bind, so a click carries this bind's item and position.
        holder.frame.setOnClickListener(IndexedClickListener(this, item, index))
    }

    /**
     * The !! throws NullPointerException if inflateView returns null. Every holder gets the same
     * textSize from the adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewBundleHelper.inflateView(parent, "parent", R.layout.view_list_item3, parent, false)!!
        return CardViewHolder(view, textSize)
    }

}
