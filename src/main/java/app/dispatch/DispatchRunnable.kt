package app.dispatch

import face.yoga.exercise.massage.skincare.dialog.CosmeticScoringDialog

/** Runs a posted step on [target], picked by [kind]. */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                // The dialog was opened for one entry: bring the score scale into view.
                val dialog = target as CosmeticScoringDialog
                val anchor = dialog.titleView ?: return
                dialog.scrollView?.smoothScrollTo(0, anchor.top)
            }
        }
    }
}
