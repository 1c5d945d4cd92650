package app.sequence

import app.anim.IntroFragment

/** One step of the intro animation; when its animation and pause are over, the next step runs. */
class AnimationContext {
    var fragment: IntroFragment? = null

    fun execute() {
        val host = fragment ?: return
        if (host.animationQueue.isEmpty()) return
        host.runNextStep()
    }
}
