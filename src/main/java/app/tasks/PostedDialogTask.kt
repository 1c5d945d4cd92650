package app.tasks

import app.core.DisplayUtils
import face.yoga.exercise.massage.skincare.dialog.ActionInfoDialog

/** Work posted once a dialog is laid out: the action info sheet (kind 1) slides up from the bottom. */
class PostedDialogTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val dialog = target as ActionInfoDialog
                val content = dialog.getContentView() ?: return
                content.translationY = DisplayUtils.getScreenHeightPx(dialog.context).toFloat()
                content.animate().translationY(0f).setDuration(300L).start()
            }
        }
    }
}
