package common

import face.yoga.exercise.massage.skincare.activity.Welcome2Activity

/** Runs once the welcome screen is laid out: puts a page below the status bar. kind 2: the third page. */
class LayoutTask(private val activity: Welcome2Activity, private val kind: Int) : Runnable {
    override fun run() {
        if (activity.isClosing) return
        val page = when (kind) {
            2 -> activity.pageThree
            else -> null
        } ?: return
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        activity.applyTopMargin(page, statusBarHeight)
    }
}
