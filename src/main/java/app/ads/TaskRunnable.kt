package app.ads

import app.massage.ui.MaskHintAnimator
import app.massage.ui.RecyclerSwipeTask
import face.yoga.exercise.massage.skincare.dialog.CosmeticScoringDialog

/** Runs one of two small follow-up tasks on [kind], picked by [target]. */
public class TaskRunnable(val kind: Any?, val target: Int) : Runnable {

    public override fun run() {
        when (target) {
            4 -> {
                // After the scoring sheet has slid in: only a sheet opened for a named source goes on.
                val dialog = this.kind as CosmeticScoringDialog
                val name = dialog.cosmeticName
                if (name.isNullOrEmpty()) return
                dialog.scrollView?.let { scroll -> scroll.post { scroll.fullScroll(android.view.View.FOCUS_UP) } }
            }
            5 -> {
                // Next step of the mask hint: swipe on once the list has scrolled to the third item.
                val animator = this.kind as MaskHintAnimator
                if (animator.isDestroyed() || animator.finished) return
                animator.runAfterScroll(RecyclerSwipeTask(animator))
                animator.recyclerView?.smoothScrollToPosition(2)
            }
        }
    }
}
