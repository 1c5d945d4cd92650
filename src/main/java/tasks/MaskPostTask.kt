package tasks

import app.ui8.BaseDiaryFragment
import face.yoga.exercise.massage.skincare.activity.DiaryMaskActivity

/** Posted on the diary's views once they are laid out; 3 opens the note editor again after a restart. */
class MaskPostTask(
    val kind: Int,
    val fragment: BaseDiaryFragment,
    val activity: DiaryMaskActivity
) : Runnable {
    override fun run() {
        when (kind) {
            3 -> if (fragment.isAdded && activity.feedbackPending) fragment.showFeedback(null)
        }
    }
}
