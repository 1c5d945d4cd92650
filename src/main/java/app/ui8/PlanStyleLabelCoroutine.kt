/*
 * Sets the plan title from the loaded workouts, using only non-null entries. Nothing changes
 * unless at least two remain. The title comes from the first workout when savedDay is 0 and from
 * the second otherwise. A missing activity throws at the !! operator.
 */
package app.ui8

class PlanStyleLabelCoroutine(private val fragment: PlanFragment) {
    suspend fun updatePlanTitle() {
        val list = fragment.viewModel.loadPlanWorkouts(fragment.activity!!).filterNotNull()
        if (list.size >= 2) {
            val day = fragment.pagerController
            // A null pagerController fails this test, so it selects the second workout. A null
            // workout name sets the text to null.
            if (day?.savedDay == 0) {
                fragment.planTitleView?.text =
                    list[0].workoutData.name?.let { app.text.TextFormatter.format(it) }
            } else {
                fragment.planTitleView?.text =
                    list[1].workoutData.name?.let { app.text.TextFormatter.format(it) }
            }

        }
    }
}
