package app.calendar

import android.view.View

/** The button of the plan's hint card: the card goes away. */
class ClickListener(private val holder: HintHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                holder.cancelled = true
                holder.handler?.removeCallbacksAndMessages(null)
                holder.view?.visibility = View.GONE
            }
        }
    }
}
