package coach

import app.model2.VoiceItem
import face.yoga.exercise.massage.skincare.dialog.CoachDialog

/** The voice package of a coach could not be fetched: its row offers the download again. */
class CoachFailTask(
    private val dialog: CoachDialog,
    private val item: VoiceItem?,
    private val index: Int
) : Runnable {
    override fun run() {
        if (!dialog.isShowing) return
        item?.itemStatus = 12
        item?.progress = -1
        dialog.notifyItem(index, item)
    }
}
