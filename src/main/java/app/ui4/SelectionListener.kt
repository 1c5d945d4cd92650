/*
 * Handles item clicks for two guide list screens, chosen by `kind`. Kind 0 is a multi-select list
 * on the concerns screen, where the last item is exclusive: it clears every other choice, and
 * picking any other item clears it. Any other kind is a single-select list on the diet screen that
 * also moves the flow on. Both branches redraw the whole adapter after changing the flags.
 */
package app.ui4

import app.model2.ProblemVoNew
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideConcernsActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideYourDietActivity
import app.adapter.ItemClickListener
import android.view.View

/**
 * ItemClickListener callback for UI4 list screen adapters.
 */
class SelectionListener(@JvmField val host: Any, val kind: Int) : ItemClickListener<Any?> {
    constructor() : this(HashMap<Any, Any>(), 2) {
        // Created and discarded
        HashMap<Any, Any>()
    }

    override fun onItemViewClick(view: View?, position: Int, item: Any?) {
    }

    override fun onItemClick(position: Int, item: Any?) {
        if (kind == 0) {
            item as ProblemVoNew
            val a = host as GuideConcernsActivity
            val last = a.items.size - 1
            // The clicked item's `isSelected` is read as passed in. When the last entry arrives
            // selected, every flag is cleared and only that entry is set again.
            if (position == last && item.isSelected) {
                // Unselect all
                a.items.forEach { entry ->
                    val currentItem = entry as ProblemVoNew
                    currentItem.isSelected = false
                }
                (a.items[position] as ProblemVoNew).isSelected = true
            } else {
                (a.items[last] as ProblemVoNew).isSelected = false
                (a.items[position] as ProblemVoNew).isSelected = item.isSelected
            }
            a.adapter?.notifyDataSetChanged()
            // Ids are gathered only after the flags and the adapter are up to date.
            a.collectSelectedIds()
        } else {
            // Exactly one entry ends up selected. The page is then hidden before the next step is
            // triggered, in that order.
            val a = host as GuideYourDietActivity
            a.items.forEach { entry ->
                val currentItem = entry as ProblemVoNew
                currentItem.isSelected = false
            }
            (a.items[position] as ProblemVoNew).isSelected = true
            a.adapter?.notifyDataSetChanged()
            a.onPageHidden()
            a.onNextClicked()
        }
    }
}
