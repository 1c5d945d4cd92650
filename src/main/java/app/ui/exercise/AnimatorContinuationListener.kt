/*
 * Resumes a suspended coroutine when an animator finishes. The continuation gets a runtime-decoded
 * string only on end, and start, cancel and repeat do nothing.
 */
package app.ui.exercise

import android.animation.Animator
import app.strings.NetUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AnimatorContinuationListener(continuation: Continuation<String>) : Animator.AnimatorListener {

    val continuation: Continuation<String>

    init {
        this.continuation = continuation
    }

    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        // Resuming one continuation twice throws, so each listener instance must serve only one
        // animation run.
        this.continuation.resume(NetUtils.decode("", ""))
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }

}
