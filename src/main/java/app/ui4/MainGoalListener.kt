package app.ui4

import app.adapter.ItemClickListener
import app.model2.ProblemVoNew
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideMainGoalActivity

/**
 * kind 0: the row click of the main goal question (host is the GuideMainGoalActivity): the
 * clicked goal becomes the only selected one and the guide goes on.
 * kind 1: an ad load error (host is its message).
 */
class MainGoalListener(val host: Any, val kind: Int) : ItemClickListener<ProblemVoNew> {

    override fun onItemClick(position: Int, item: ProblemVoNew) {
        if (kind != 0) return
        val activity = host as GuideMainGoalActivity
        activity.items.forEach { it.isSelected = false }
        activity.items[position].isSelected = true
        activity.adapter?.notifyDataSetChanged()
        activity.onPageHidden()
        activity.onNextClicked()
    }

    override fun toString(): String {
        return if (kind == 1) host.toString() else super.toString()
    }
}
