package ads.view

import android.view.View
import app.exercise.ui.FeedbackFragment
import app.guide3.GuidePageFragment

/**
 * [kind] 3: the close button of the exercise feedback (closes the feedback panel); otherwise the
 * next button of a guide page.
 */
class ClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            3 -> (target as FeedbackFragment).notifyParent()
            else -> (target as GuidePageFragment).onNextClick()
        }
    }
}
