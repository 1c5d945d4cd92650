package app.guide.pages

import android.view.View
import app.core.ThrottledViewClick

/** Selects the fifth option of the goal page, as the other options' listeners do for theirs. */
class FifthOptionClickListener(private val fragment: GoalSelectFragment) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        fragment.selectedIndex = 4
        fragment.updateSelection()
    }
}
