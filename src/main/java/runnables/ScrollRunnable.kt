package runnables

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideHourScreenActivity

/**
 * Posted on the hour page's bottom spacer once it is laid out (kind 1): makes the spacer as
 * high as the page's footer, so that the end of the list can scroll out from under it.
 */
class ScrollRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        val activity = target as GuideHourScreenActivity
        if (activity.isFinishingOrDestroyed()) return
        val spacer = activity.rootView2 ?: return
        val params = spacer.layoutParams ?: return
        params.height = activity.getFooterHeight()
        spacer.layoutParams = params
    }
}
