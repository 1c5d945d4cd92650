/*
 * Ends a MaskShower animation by clearing its active or pressed state, then schedules a follow-up
 * 500 ms later unless the shower is destroyed or finished.
 */
package app.massage.ui

import app.massage.ui.BaseMaskAnimator.AnimationEndCallback
import android.view.View
import app.callbacks.DeferredAction
import app.insight.InsightStore

class MaskHideCallback(val owner: MaskShower) : AnimationEndCallback {

    override fun onAnimationEnd() {
        InsightStore.getInstance()
        // activity!! throws when the shower's activity is null.
        if (InsightStore.isEnglish(owner.activity!!)) {
            owner.controller?.setActive(false)
        } else {
            owner.group?.parent?.let {
                (it as View).isPressed = false
            }
        }
        if (owner.isDestroyed() || owner.finished) return
        owner.handler.postDelayed(
            DeferredAction(owner, 4),
            500L
        )
    }
}
