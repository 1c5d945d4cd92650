/*
 * Binds the chart header row of a RecyclerView list. Each bind casts the holder to
 * ChartHeaderHolder and the model to SessionState.SessionStateA, then forwards the chart layout's
 * observer callbacks (confetti, check-in button, check-in item click, backup) to the
 * ProgramFragment stored in `fragment`. The fragment's readOnly flag sets the chart's animated
 * visibility, and ChartHeaderHolder.buildTitle supplies the coloured title text. `fragment` is
 * lateinit and is read on every bind, so it must be assigned before the list binds its first row.
 */
package app.adapters

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ViewBundleHelper
import app.generating.ProgramFragment
import app.model2.SessionState
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.GeneChartConstraintLayout
import typing.registry.BaseRecyclerAdapter
import app.strings.NetUtils

class ChartHeaderAdapter : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which would
     * happen on the first bind.
     */
    lateinit var fragment: ProgramFragment

    /**
     * Both casts throw ClassCastException if this adapter is handed another holder or model type;
     * a new observer object is set on each bind, so the recycled view reports to the fragment
     * captured at that bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, model: Any) {
        val parisian: ChartHeaderHolder = holder as ChartHeaderHolder
        val age: SessionState.SessionStateA = model as SessionState.SessionStateA
        val six: ProgramFragment = fragment
        with(parisian.itemView) {
            val aField: GeneChartConstraintLayout = this.findViewById(R.id.chart_layout)
            val yCount: TextView = this.findViewById(R.id.chart_header_title)
            aField.setObserver(object : GeneChartConstraintLayout.Observer{
                override fun onConfetti() {
                    six.setConfetti()
                }

                override fun clickCheckinBtn() {
                    six.startCheckinPage()
                }

                override fun checkinItemClick(type: Int, position: Int, dateInfo: String?) {
                    six.onCheckinItemClick(type, position, dateInfo)
                }

                override fun onClickBackup() {
                   six.uploadBackup()
                }

            })
            // Both branches call setAnimatedVisible, so a recycled row gets its state set again
            // from the current readOnly value.
            if (six.readOnly) {
                aField.setAnimatedVisible(true)
            } else {
                aField.setAnimatedVisible(false)
            }
            // If building the title throws, the exception is swallowed and the TextView keeps
            // whatever text it had before this bind.
            try {
                yCount.text = ChartHeaderHolder.buildTitle(context)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val layoutResId = R.layout.item_chart_header
        val view: View = inflater.inflate(layoutResId, viewGroup, false)
        return ChartHeaderHolder(view)
    }

    class ChartHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * Reads the your_choice string, passes it through ViewBundleHelper.formatString,
             * records where the marker from NetUtils.decodeString sits, strips the marker strings
             * and colours the tail of the result with the accent colour. The `!!` throws
             * NullPointerException if resources is null.
             */
            fun buildTitle(context: Context): SpannableString {
                val keyLabel = context.resources?.getString(R.string.your_choice)!!
                val format = ViewBundleHelper.formatString(arrayOf<Any>(), 1, keyLabel, "", "")
                // The index is taken on the text before the markers are removed; an empty
                // formatted string or a missing marker both give -1, which skips the span below.
                val start = if (TextUtils.isEmpty(format)) -1 else format.indexOf(NetUtils.decodeString("", ""))
                val endColor = context.resources?.getColor(R.color.accent)
                val formattedString = format.replace(NetUtils.decodeString("", ""), "").replace(NetUtils.decodeString("", ""), "")
                val spannable = SpannableString(formattedString)
                // Colour everything from the marker position to the end
                if (start >= 0) {
                    // SPAN_INCLUSIVE_INCLUSIVE also colours text later inserted at either edge of
                    // the span.
                    spannable.setSpan(
                            ForegroundColorSpan(endColor!!),
                            start,
                            formattedString.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                return spannable
            }
        }
    }
}
