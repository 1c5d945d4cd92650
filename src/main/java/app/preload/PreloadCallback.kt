/*
 * Bridges a progress listener to a suspended coroutine: a status report or completion resumes the
 * waiting continuation, while progress and reset are ignored.
 */
package app.preload

import kotlinx.coroutines.CancellableContinuation
import app.transfer.ProgressListener
import face.yoga.exercise.massage.skincare.jobs.PlanVideoPreloadJobService
import kotlin.coroutines.resume

class PreloadCallback(@JvmField val service: PlanVideoPreloadJobService, maxRequestCount: Int, currentRequestCount: Long, private val continuation: CancellableContinuation<Unit>
) :
    ProgressListener {

    override fun setProgress(i: Int) {
    }

    /**
     * Errors resume normally too, so the waiter cannot tell them from success.
     */
    override fun showStatus(state: Int, errorMsg: String) {
        continuation.resume(Unit)
    }

    override fun complete() {
        continuation.resume(Unit)
    }

    override fun reset() {

    }

}
