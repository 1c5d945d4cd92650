package coach

import app.model2.VoiceItem
import face.yoga.exercise.massage.skincare.dialog.CoachDialog

/** The voice package of a coach was fetched: its row is available again and the coach is chosen. */
class CoachSuccessTask(
    private val type: Int,
    private val dialog: CoachDialog,
    private val index: Int,
    private val item: VoiceItem?
) : Runnable {
    override fun run() {
        if (!dialog.isShowing) return
        item?.itemStatus = 10
        item?.progress = -1
        dialog.notifyItem(index, item)
        dialog.onItemStatusChanged(type)
    }
}
