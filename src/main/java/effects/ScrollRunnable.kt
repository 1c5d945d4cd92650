package effects

import app.anim.BasePlanFragment

/**
 * Posted on a plan page's ripple view once it is laid out: kind 5 starts the ripple's steps a
 * moment later, unless the page has gone by then.
 */
class ScrollRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 5) {
            val fragment = target as BasePlanFragment
            fragment.uiHandler.postDelayed({
                if (!fragment.isFragmentGone()) {
                    fragment.rippleView?.enqueueSteps()
                }
            }, 200)
        }
    }
}
