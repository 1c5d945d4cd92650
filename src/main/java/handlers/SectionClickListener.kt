package handlers

import android.view.View
import app.core.ThrottledViewClick
import app.plan.ui.SkinScoreFragment

/** Opens the first page of the score details from the locked section of the skin score screen. */
class SectionClickListener(
    private val fragment: SkinScoreFragment,
    private val kind: Int,
) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        SkinScoreFragment.advanceToPage(fragment, 0)
    }
}
