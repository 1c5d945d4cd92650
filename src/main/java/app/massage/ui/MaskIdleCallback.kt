/*
 * Continues the hint chain unless it is stopped: flips the list to reverse layout, then registers
 * RecyclerPressTask before smooth-scrolling to row 10, so the task runs once that scroll settles.
 */
package app.massage.ui

import app.massage.ui.BaseMaskAnimator.AnimationEndCallback
import face.yoga.exercise.massage.skincare.utils.SmoothrLayoutManager

class MaskIdleCallback(val owner: MaskHintAnimator) : AnimationEndCallback {

    override fun onAnimationEnd() {
        if (owner.isDestroyed() || owner.finished) return
        val lm = owner.recyclerView?.layoutManager as SmoothrLayoutManager
        lm.reverseLayout = true
        owner.runAfterScroll(RecyclerPressTask(owner))
        owner.recyclerView?.smoothScrollToPosition(10)
    }
}
