/*
 * Runs one of three deferred tasks picked by kind, casting target to match. Kind 0 forwards to
 * we_2.b. Kind 1 returns a BaseScanResultFragment's result, but only while the fragment is still
 * added. Other kinds call PlanGeneratingActivity.cancelBack when a GeneratingPlanFragment's host
 * is that activity.
 */
package app.callback2

import com.inmobi.media.we_2

import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity

import app.generating.GeneratingPlanFragment
import guide.BaseScanResultFragment

class TaskRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> we_2.b(target as we_2)
            1 -> {
                val fragment = target as BaseScanResultFragment
                if (!fragment.isAdded) {
                    return
                }
                fragment.returnResult()
            }
            else -> {
                val DEFAULT_FLAG = GeneratingPlanFragment.DEFAULT_FLAG
                val fragment = target as GeneratingPlanFragment
                val activity = fragment.activity
                if (activity is PlanGeneratingActivity) {
                    PlanGeneratingActivity.cancelBack(activity)
                }
            }
        }
    }
}
