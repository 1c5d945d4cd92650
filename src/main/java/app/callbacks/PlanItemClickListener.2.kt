package app.callbacks

import app.adapter.ItemClickListener
import android.view.View
import face.yoga.exercise.massage.skincare.activity.PlanActivity
import face.yoga.exercise.massage.skincare.dialog.RestProgressDialog
import app.model2.EmptyHolder

class PlanItemClickListener2(
    private val activity: PlanActivity,
) : ItemClickListener<EmptyHolder> {

    override fun onItemClick(position: Int, data: EmptyHolder) {
        RestProgressDialog.getInstance(activity, activity.dayIndex, RestDialogCallback(activity)).show()
    }

    override fun onItemLongClick(view: View, position: Int, data: EmptyHolder) {
    }
}
