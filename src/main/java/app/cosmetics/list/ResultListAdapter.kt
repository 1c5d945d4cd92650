/*
 * Binds BreathingVo items into result rows, each showing a thumbnail, the title, a text summary of
 * every rhythm, and a color fade with rounded bottom corners. onCreateViewHolder inflates the row,
 * ResultViewHolder caches its views, and onBindViewHolder fills them in. Clicks anywhere on a row
 * go to listener with the clicked view, the item and its bind position.
 */
package app.cosmetics.list

import face.yoga.exercise.massage.skincare.R
import app.callbacks.BreathingItemClickCallback
import app.callbacks.StringBuilderHelper
import app.callbacks.ViewBundleHelper
import app.model2.BreathingVo
import app.strings.NetUtils
import app.util3.AppUtils
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView

class ResultListAdapter(
    private val items: ArrayList<BreathingVo>,
    val listener: BreathingItemClickCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context? = itemView.context
        val image: RoundedImageView = itemView.findViewById(R.id.image)
        val divider: View = itemView.findViewById(R.id.vBottomDivider)
        val titleText: AppCompatTextView = itemView.findViewById(R.id.tvTitle)
        val bodyText: AppCompatTextView = itemView.findViewById(R.id.tvRhythmBody)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The cast holds because onCreateViewHolder only returns ResultViewHolder.
     */
    override fun onBindViewHolder(h: RecyclerView.ViewHolder, index: Int) {
        val holder = h as ResultViewHolder

        val context = holder.context
        // If the holder has no context, the row is left unbound.
        if (context == null) return

        val breathingVo = items[index]

        // A null or empty thumbnail leaves the image view as it was.
        breathingVo.thumbnail?.takeIf { it.isNotEmpty() }?.let { thumbnail ->
            AppUtils.loadImage(context, thumbnail).into(holder.image)
        }
        val titleText = breathingVo.title
        val rhythmBuilder = StringBuilder()
        // All rhythms are joined in order. The separator goes before each rhythm except the first,
        // so two rhythms get exactly one separator between them. The lambda's index shadows the
        // bind position.
        breathingVo.rhythms.forEachIndexed { index, _rhythm ->
            val rhythm = _rhythm as BreathingVo.Rhythm
            if (index != 0) rhythmBuilder.append(NetUtils.decode("", ""))
            StringBuilderHelper.appendValue(rhythmBuilder, rhythm.inhale, "", "")

            val inTo = rhythm.inhaleHold
            // A hold of zero is left out of the text entirely.
            if (inTo != 0) StringBuilderHelper.appendValue(rhythmBuilder, inTo, "", "")

            // exhale is appended directly, not through appendValue.
            rhythmBuilder.append(rhythm.exhale)

            val outTo = rhythm.exhaleHold
            // A non-zero exhaleHold is appended after its own decoded separator.
            if (outTo != 0) rhythmBuilder.append(NetUtils.decode("", "")).append(outTo)
        }

        holder.titleText.text = titleText
        holder.bodyText.text = rhythmBuilder.toString()
        // parseColor throws IllegalArgumentException unless maskColor is a valid color string.
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.TRANSPARENT, Color.parseColor(breathingVo.maskColor))
        )
        // Only the two bottom corners are rounded, by smallRadius, and the top stays square.
        val cornerRadius = context.resources.getDimension(R.dimen.smallRadius)
        val radii = floatArrayOf(
            0f, 0f, // top-left
            0f, 0f, // top-right
            cornerRadius, cornerRadius, // bottom-right
            cornerRadius, cornerRadius // bottom-left
        )
        gradient.cornerRadii = radii
        holder.divider.background = gradient

        // The click passes the position captured at bind time.
        holder.itemView.setOnClickListener {
            listener.invoke(it, breathingVo, index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewBundleHelper.inflateView(parent, "parent", R.layout.view_tab_result_item, parent, false)!!
        return ResultViewHolder(view)
    }
}
