/*
 * Dispatches a throttled click to one of several screens, chosen by actionId, after casting the
 * stored context to the type that id expects.
 */
package app.ui.exercise

import android.view.View
import app.core.ThrottledViewClick
import app.cosmetic.camera.CosmeticInputFragment
import app.plan.ui.SkinScoreFragment
import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity
import face.yoga.exercise.massage.skincare.dialog.HomePlanChooseDialog

class ActionClickListener(
    private val context: View.OnCreateContextMenuListener,
    private val actionId: Int,
) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        val ctx = context
        // Each branch casts ctx without a check, so an actionId paired with the wrong context
        // throws ClassCastException. Any id other than 0, 1 or 2 falls to the SkinScoreFragment
        // branch.
        when (actionId) {
            0 -> {
                val activity = ctx as GuideReminderActivity
                GuideReminderActivity.toggleRepeat(activity, 5, activity.dayIcon5, activity.dayLabel5)
            }
            1 -> {
                (ctx as HomePlanChooseDialog).dismiss()
            }
            2 -> {
                with(ctx as CosmeticInputFragment) {
                    showNameDialog(viewModel1.cosmetic.getTitle())
                }
            }
            else -> {
                SkinScoreFragment.advanceToPage(ctx as SkinScoreFragment, 3)
            }
        }
    }
}
