/*
 * Lists ScientProven items as rows with a cover image and a description whose marked part is
 * styled. Views are looked up once per holder in onCreateViewHolder and kept in the holder's
 * fields. onBindViewHolder then strips markers from the description and converts it to styled
 * text. It paints the range found by ColorRangeParser in the accent color, larger and bold.
 */
package app.cosmetics.list

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ViewBundleHelper
import fonts.FontLoader
import app.spans.ColorRangeParser
import app.model2.ScientProven
import widget.CustomTypefaceSpan
import app.strings.NetUtils
import app.locale.LanguageManager
import app.text.TextFormatter
import app.text.StringUtils
import face.yoga.exercise.massage.skincare.R

class TextSpanAdapter(val items: ArrayList<ScientProven>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewBundleHelper.inflateView(parent, "parent", R.layout.rowitem_text_span, parent, false)
        val holder = TextSpanHolder(view)

        holder.rootView = view
        holder.labelView = view.findViewById(R.id.label)
        holder.imageView = view.findViewById(R.id.image)
        holder.textView = view.findViewById(R.id.text)

        // The extra top margin applies only when the text view exists, has margin params and the
        // current locale's language matches the decoded value. It is set once per holder, so a
        // later locale change affects only holders created afterwards.
        if (holder.textView != null && LanguageManager.currentLocale.language == NetUtils.decodeString("", "")
            && holder.textView?.layoutParams is ViewGroup.MarginLayoutParams) {
            val oldLp = holder.textView?.layoutParams as? ViewGroup.MarginLayoutParams
            val lp = oldLp!!
            val newMargin = parent.context.resources.getDimension(R.dimen.padding_xs).toInt()
            lp.topMargin = newMargin
            holder.textView?.layoutParams = lp
        }

        return holder
    }

    override fun onBindViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
        viewholder as TextSpanHolder

        val item = items.get(position)
        // cover is a drawable resource id.
        viewholder.imageView?.setImageResource(item.cover)
        val context: Context? = viewholder.labelView?.context

        // Without a label view there is no context, so the text is not bound and a recycled row
        // keeps its previous text.
        if (context != null) {
            val des: String = item.des
            // The range is parsed from the raw description, before the two markers are removed and
            // the markup converted, yet its offsets are applied to the converted text. They must
            // fall inside that text, since setSpan rejects out-of-range spans with an
            // IndexOutOfBoundsException.
            val range = ColorRangeParser.parse(des)
            val replacedText: String = StringUtils.replace(
                StringUtils.replace(
                    des, NetUtils.decodeString("", ""), ""), NetUtils.decodeString("", ""), "")
            val spannableText = TextFormatter.toSpanned(replacedText)
            val spannableString = SpannableString(spannableText)

            // A null range leaves the text unstyled; it[0] is the span start and it[1] its
            // exclusive end, shared by all three spans.
            range?.let {
                val color = it[0]
                val size = it[1]

                spannableString.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.accent)),
                    color,
                    size,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Scales the glyph size by 1.2727273, so 11sp text draws at about 14sp.
                spannableString.setSpan(
                    RelativeSizeSpan(1.2727273f),
                    color,
                    size,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val customFont = CustomTypefaceSpan(FontLoader.load(R.font.bold, context))
                spannableString.setSpan(customFont, color , size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            viewholder.textView?.setText(spannableString)
        }
    }

    inner class TextSpanHolder : RecyclerView.ViewHolder {
        var rootView: View? = null
        var labelView: View? = null
        var imageView: AppCompatImageView? = null
        var textView: AppCompatTextView? = null

        constructor(itemView: View) : super(itemView)
        constructor() : super(null!!)

    }


}
