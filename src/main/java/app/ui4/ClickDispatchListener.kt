/*
 * Routes view clicks by an integer kind. Kind 0 treats the target as the guide activity, moves it
 * forward and reports an event. Any other kind forwards the click to the card view's own click
 * listener, if one is set. The target must match its kind, or the cast throws when the click
 * arrives.
 */
package app.ui4

import android.view.KeyEvent
import android.view.View
import app.tracking.EventTracker as EventReporter
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideBelowTwoActivity
import face.yoga.exercise.massage.skincare.views.GoodsInsightCardView

class ClickDispatchListener(
    val target: KeyEvent.Callback,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val b = target
        when (kind) {
            0 -> {
                b as GuideBelowTwoActivity
                b.navigateForward(false)
                EventReporter.report(b, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            }
            else -> (b as GoodsInsightCardView).clickListener?.onClick(view!!)
        }
    }
}
