package app.ui4

import app.adapter.ItemClickListener
import app.model2.ProblemVoNew
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideHourScreenActivity

/** The row click of the hours question: several hours can be picked, a click toggles one. */
class HourScreenListener(val activity: GuideHourScreenActivity) : ItemClickListener<ProblemVoNew> {

    override fun onItemClick(position: Int, item: ProblemVoNew) {
        item.isSelected = !item.isSelected
        activity.adapter?.notifyItemChanged(position)
    }
}
