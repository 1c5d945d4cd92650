package ads.view

import android.view.View
import app.generating.ProgramFragment
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity

/** A click on a step of the plan flow, picked by [kind]. */
class StepClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                // The plan page's continue: the flow goes on to its next step
                val activity = (target as ProgramFragment).activity
                if (activity is PlanGeneratingActivity) {
                    PlanGeneratingActivity.goNext(activity)
                }
            }
        }
    }
}
