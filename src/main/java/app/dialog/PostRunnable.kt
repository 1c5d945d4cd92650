package app.dialog

import app.plan.ui.PlanCalendarFragment

/** Once the header of the plan page is laid out, sets the icons' top margins from its height. */
class PostRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val fragment = target as PlanCalendarFragment
        fragment.applyTopMargin(fragment.leftIcon!!, 0.1f)
        fragment.applyTopMargin(fragment.rightIcon!!, 0.502f)
        fragment.applyTopMargin(fragment.bottomLeftIcon!!, 0.1f)
        fragment.applyTopMargin(fragment.cornerIcon!!, 0.502f)
    }
}
