package app.tasks2

import app.core.WorkoutHistoryPresenter

/** Posted on a course list's scroll view once its screen is on top again, by [kind]: 2 reports again the rows in sight. */
class ActivityRefreshTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val presenter = target as WorkoutHistoryPresenter
                if (!presenter.getStopped()) {
                    presenter.bindScrollListener()
                }
            }
        }
    }
}
