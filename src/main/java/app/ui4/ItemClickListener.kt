/*
 * Turns a list item tap into a single selection on the guide activity. Every item is cleared, the
 * tapped one is marked, and the list redraws. The screen is then hidden and moves to its next
 * step. get() exposes the wrapped activity.
 */
package app.ui4

import android.view.View
import app.adapter.ItemClickListener as OnItemClickListener
import app.di.ValueProvider
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideUsuallyExerciseActivity

class ItemClickListener(val activity: Any) : OnItemClickListener<Any?>, ValueProvider {
    override fun get(): Any = activity
    override fun onItemClick(p: Int, v: Any?) {
        val act = activity as GuideUsuallyExerciseActivity
        act.items.forEach { it.isSelected = false }
        act.items[p].isSelected = true
        act.adapter?.notifyDataSetChanged()
        act.onPageHidden()
        act.onNextClicked()
    }

    override fun onItemViewClick(view: View?, p: Int, v: Any?) {
    }
}
