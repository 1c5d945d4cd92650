package app.callbacks

import app.cosmetics.list.CardListAdapter2
import app.exercise.ui.LikeDislikeFragment
import app.quasavex.SkinIssueHolders.RadarHolder

/**
 * Work posted on a view, so it runs once the view is laid out; [kind] picks the work:
 * 2 lays the card's label row out again after its texts were wrapped, 3 redraws the report's radar
 * with its new values, 6 sizes the ready page's countdown ring.
 */
class DelayedAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as CardListAdapter2.CardViewHolder).row.requestLayout()
            3 -> (target as RadarHolder).radarView?.invalidate()
            6 -> {
                val fragment = target as LikeDislikeFragment
                if (fragment.isAdded) {
                    fragment.adjustHeight()
                }
            }
        }
    }
}
