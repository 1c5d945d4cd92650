package app.adapters

import app.adapter.ItemClickListener
import app.model2.ProblemVoNew
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideMotivateActivity

/** Redraws the answer row of the motivation question that the user (un)selected. */
class SelectionListener : ItemClickListener<ProblemVoNew> {

    var callback: GuideMotivateActivity? = null

    override fun onItemClick(position: Int, item: ProblemVoNew) {
        callback?.problemAdapter?.notifyItemChanged(position)
    }
}
