package app.massage.ui

/** Ends the intro's scroll to the second row: highlights it, then goes on with [MaskIdleCallback]. */
class IntroScrollEndCallback(val owner: MaskHintAnimator) : BaseMaskAnimator.AnimationEndCallback {
    override fun onAnimationEnd() {
        if (owner.isDestroyed() || owner.finished) return
        owner.scrollAndHighlight(1, 0, MaskIdleCallback(owner))
    }
}
