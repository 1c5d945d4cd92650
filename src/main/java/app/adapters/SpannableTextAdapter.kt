/*
 * Shows each LabeledRange as a card with an image, a title and a description built from a format
 * string. minValue supplies the image resource. maxValue is both the format argument and the
 * source of the styled span's length. The constructor's textSize is copied into each holder and
 * replaces the title size only when it is positive.
 */
package app.adapters

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.carousel.animation.TypefaceStyleSpan
import app.format.formatString
import app.model2.LabeledRange
import app.strings.NetUtils
import fonts.FontLoader
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter

class SpannableTextAdapter(
    val context: Context,
    val textSize: Float,
) : BaseRecyclerAdapter<LabeledRange, SpannableTextAdapter.SpannableViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SpannableViewHolder {
        val json = inflater.inflate(R.layout.item_smile_card2, parent, false)
        return SpannableViewHolder(json, textSize)
    }

    override fun onBindViewHolder(viewHolder: SpannableViewHolder, data: LabeledRange) {
        val view = viewHolder.itemView
        val tvDesc = view.findViewById<TextView>(R.id.desc_text)
        val imgCard = view.findViewById<ImageView>(R.id.img_card)
        val tvTitle = view.findViewById<TextView>(R.id.label_title)
        imgCard.setImageResource(data.minValue)
        tvTitle.text = data.name
        if (viewHolder.textSize > 0) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.textSize.toFloat())
        }
        val maskPattern = context.getString(R.string.smile_line_desc)
        // formatString gets maxValue as its only argument. The span below covers characters from 0
        // up to the digit count of maxValue, so it matches the number only when the number starts
        // the formatted text. For example, maxValue 12 styles the first two characters.
        val notification = formatString(arrayOf<Any?>(
            data.maxValue
        ), 1, maskPattern, "", "")
        //set desc
        val descSpan = SpannableString(notification)
        val tfSpan = NetUtils.decodeString("", "")
        // The font resource is loaded through FontLoader and wrapped in a TypefaceStyleSpan with a
        // decoded style string. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // outside the span.
        val typeface = FontLoader.getFont(R.font.gotham,
        context)
        descSpan.setSpan(
            TypefaceStyleSpan(typeface,
                tfSpan), 0,
            data.maxValue.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvDesc.text = descSpan
    }

    class SpannableViewHolder(view: View, val textSize: Float) : RecyclerView
    .ViewHolder(view)
}
