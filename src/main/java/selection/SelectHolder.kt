package selection

import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemClickListener
import app.guide2.ListSelectFragment
import app.model2.ProblemVo
import face.yoga.exercise.massage.skincare.R

/** Gets the checks of the guide's list selection: the checked row is shown again with its new state. */
class SelectHolder : ItemClickListener<ProblemVo> {
    var fragment: ListSelectFragment? = null

    override fun onItemClick(position: Int, item: ProblemVo) {
        val list = fragment?.view?.findViewById<RecyclerView>(R.id.issue_list) ?: return
        list.adapter?.notifyItemChanged(position)
    }
}
