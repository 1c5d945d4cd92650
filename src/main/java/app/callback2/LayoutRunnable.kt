/*
 * Runs a deferred layout step picked by kind, casting target to match. Kind 0 forwards to S0_2.e.
 * Kind 1 shrinks an ActionPlayFragment's tip text and its box when the card view is short relative
 * to the tip. Other kinds pass the full bounds of a BaseScanResultFragment's content view to
 * startAnalysis.
 */
package app.callback2

import android.graphics.Rect
import android.util.TypedValue

import com.inmobi.media.S0_2

import face.yoga.exercise.massage.skincare.R

import guide.BaseScanResultFragment
import app.ui8.ActionPlayFragment

class LayoutRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> S0_2.e(target as S0_2)
            1 -> {
                val fragment = target as ActionPlayFragment
                
                // A missing view or a detached context ends the run with no change.
                val textView = fragment.tipText ?: return
                val textureView = fragment.cardPlayView ?: return
                val context = fragment.context ?: return
                 // For example, a 600px card over a 200px tip gives 3.0, which is below 816/200 =
                 // 4.08, so the text and box are shrunk.
                 val rate = textureView.height * 1.0f / textView.height

                if (rate <= 816F / 200F) {
                    textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(R.dimen.sp_text_14_))
                    val lp = textView.layoutParams
                    val layoutWith = context.resources.getDimension(R.dimen.dp_320)
                    val layoutHeight = context.resources.getDimension(R.dimen.dp_100)
                    // The box becomes four fifths of both dimension values; 320px by 100px would
                    // give 256 by 80.
                    lp.width = (layoutWith * 4 / 5F).toInt()
                    lp.height = (layoutHeight * 4 / 5F).toInt()
                    textView.layoutParams = lp
                }
            }
            else -> {
                val fragment = target as BaseScanResultFragment
                if (fragment.contentView5 != null) {
                    val width = fragment.contentView5!!.width
                    val height = fragment.contentView5!!.height
                    // The Rect spans the view's own coordinates from its origin, not its position
                    // in the parent.
                    fragment.startAnalysis(Rect(0, 0, width, height))
                }
            }
        }
    }
}
