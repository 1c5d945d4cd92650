package app.callbacks

import android.content.Intent
import app.cosmetics.list.CardListAdapter2
import app.plan.ui.UnlockFragment
import face.yoga.exercise.massage.skincare.activity.UnLockAdActivity
import app.exercise.ui.LikeDislikeFragment
import app.quasavex.SkinIssueHolders.RadarHolder

/**
 * Work posted on a view, so it runs once the view is laid out; [kind] picks the work:
 * 2 lays the card's label row out again after its texts were wrapped, 3 redraws the report's radar
 * with its new values, 6 sizes the ready page's countdown ring, 7 opens the unlock-by-ad page for the
 * locked result's day stamp.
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
            7 -> {
                val fragment = target as UnlockFragment
                if (fragment.isAdded) {
                    val intent = Intent(fragment.activity, UnLockAdActivity::class.java)
                    intent.putExtra(UnLockAdActivity.EXTRA_PARAMS, fragment.unlockData)
                    fragment.startActivityForResult(intent, 2111)
                }
            }
        }
    }
}
