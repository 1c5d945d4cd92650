package listeners

import android.view.View
import app.exercise.ui.FeedbackFragment
import app.ui8.ActionDetailFragment

/**
 * kind 1: the next button of the action detail page (target ActionDetailFragment): counts the
 * tap and shows the page again.
 * kind 4: the "it hurt" answer of the exercise feedback (target FeedbackFragment): closes the
 * feedback panel.
 */
class FragmentClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val fragment = target as ActionDetailFragment
                fragment.trackAction(1)
                fragment.notifyFragmentVisible(true)
            }
            else -> (target as FeedbackFragment).notifyParent()
        }
    }
}
