package app.callbacks

import androidx.core.widget.NestedScrollView
import app.filter.FilterHelper
import app.filter.FilterItem
import app.ui3.ListItem
import face.yoga.exercise.massage.skincare.activity.FocusAreActivity

class FocusScrollListener(private val target: Any) : NestedScrollView.OnScrollChangeListener, FilterHelper.FilterMatcher {
    override fun a(v: NestedScrollView, scrollY: Int, oldScrollY: Int) {
        val activity = target as FocusAreActivity
        val title = activity.titleView ?: return
        val subtitle = activity.subtitleView ?: return
        // Fades the subtitle in while the title scrolls out of view.
        if (scrollY < title.height) {
            subtitle.alpha = scrollY * 1.0f / title.height
        } else {
            subtitle.alpha = 1.0f
        }
    }

    override fun matches(o: Any): Int {
        val filter = o as FilterItem
        val item = target as ListItem
        val id = item.id
        var matchesId = filter.tag == id

        if (!matchesId && filter.tag == FilterHelper.getFilterKey(item)) {
            matchesId = true
        }

        return if (matchesId && filter.matchesItem(item, false)) 1 else 0
    }
}
