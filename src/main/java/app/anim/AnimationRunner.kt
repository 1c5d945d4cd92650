package app.anim

/** One step of a plan page's queued animations: when it has played, the next one starts. */
class AnimationRunner(val fragment: BasePlanFragment) {
    fun execute() {
        fragment.runNextAnimation()
    }
}
