package tasks

import face.yoga.exercise.massage.skincare.dialog.RestProgressDialog

/** Work on the main thread once the plans' progress was reset: the reset dialog closes. */
class ProgressTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val dialog = target as RestProgressDialog
                if (dialog.isShowing) dialog.dismiss()
            }
        }
    }
}
