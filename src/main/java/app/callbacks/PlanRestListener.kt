/*
 * Opens the rest-progress dialog when the empty rest row in NewPlanActivity's list is tapped. The
 * dialog is given the activity's planType and a RestDialogCallback bound to the activity. View
 * clicks are ignored.
 */
package app.callbacks

import android.view.View
import app.model2.EmptyHolder
import app.adapter.ItemClickListener
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity
import face.yoga.exercise.massage.skincare.dialog.RestProgressDialog

class PlanRestListener(private val activity: NewPlanActivity) : ItemClickListener<EmptyHolder> {
    override fun onItemClick(position: Int, item: EmptyHolder) {
        val detail = RestProgressDialog.getInstance(activity, activity.planType, RestDialogCallback(activity))
        detail.show()
    }

    override fun onViewClick(view: View, position: Int, item: EmptyHolder) {
    }
}
