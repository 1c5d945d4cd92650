package app.tasks

import app.actionui.ActionFragment

/** Shows the workout's progress on the page's bar: one step for each action, up to the current one. */
class ProgressRunnable(private val fragment: ActionFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (fragment.isSessionReady()) {
            fragment.progressBar?.max = fragment.session.actionList.size
            fragment.progressBar?.progress = fragment.session.actionIndex
        }
    }
}
