package tasks

import face.yoga.exercise.massage.skincare.activity.Welcome2Activity

/** Runs once a welcome page is laid out: puts the page below the status bar. kind 3: the fifth page. */
class PendingTask(private val activity: Welcome2Activity, private val kind: Int) : Runnable {
    override fun run() {
        if (activity.isClosing) return
        val page = when (kind) {
            3 -> activity.pageFive
            else -> null
        } ?: return
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        activity.applyTopMargin(page, statusBarHeight)
    }
}
