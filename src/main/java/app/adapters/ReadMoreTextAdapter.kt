/*
 * Shows each IndexedLabel as an image card whose label is split into a title and an expandable
 * description. The label's code is used as the image resource, and the text before a decoded
 * splitter becomes the title. Text sizes switch to smaller dimens on 720x1208 devices or small
 * phones. Layout of the description is handed to a ReadMoreTextRunnable posted on the title view,
 * which gets the full text, the split index and the measured title width. Taps go to
 * ItemModelClickListener.
 */
package app.adapters

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.DisplayUtils
import app.listeners.ItemClickListener
import app.model2.IndexedLabel
import app.strings.NetUtils
import app.text.StringSearch
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.readmore.ReadMoreTextView2
import typing.registry.BaseRecyclerAdapter

class ReadMoreTextAdapter(
    val context: Context,
    val listener: ItemClickListener<IndexedLabel>,
) : BaseRecyclerAdapter<IndexedLabel, ReadMoreTextAdapter.ReadMoreViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup):
            ReadMoreViewHolder {
        val inflate = inflater.inflate(R.layout.item_image_card2, parent, false)
        return ReadMoreViewHolder(inflate)
    }

    override fun onBindViewHolder(viewHolder: ReadMoreViewHolder, data: IndexedLabel) {
        val view = viewHolder.itemView
        val imgCard = view.findViewById<ImageView>(R.id.img_card)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val readMoreView = view.findViewById<ReadMoreTextView2>(R.id.tv_desc)
        imgCard.setImageResource(data.code)
        val splitter = NetUtils.decodeString("", "")
        val text = data.label
        val firstIdx = StringSearch.indexOf(text, splitter, 0, false, 6)
        // If substring cannot use the index, for example when it is negative because no splitter
        // was found, the exception is caught and the title stays empty.
        var title = try {
            text.substring(0, firstIdx)
        } catch (ex: Exception) {
            ""
        }
        // getDimension returns pixels, which is why both sizes are applied with COMPLEX_UNIT_PX.
        var titleSize = context.resources.getDimension(R.dimen.subheading_text_size)
        var descSize = context.resources.getDimension(R.dimen.text_size_3)
        if (DisplayUtils.isDevice720x1208(context) || DisplayUtils.isSmallPhone(context)
        ) {
            titleSize = context.resources.getDimension(R.dimen.subheading_text_size_s)
            descSize = context.resources.getDimension(R.dimen.text_size_3_s)
        }
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        readMoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize)
        //set title
        tvTitle.setText(title)
        // The width is measured with the title's paint after its size is set, so the runnable gets
        // the width at the final text size. Posting moves that work to a later main-thread pass,
        // after this bind has returned.
        val titleWidth = tvTitle.paint.measureText(title)
        tvTitle.post(ReadMoreTextRunnable(
            tvTitle, readMoreView, titleWidth, text,
            firstIdx
        ))
        //set item click
        view.setOnClickListener(ItemModelClickListener(listener, data, viewHolder))
    }

    class ReadMoreViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
