/*
 * Turns the repository's load callback into a continuation: onLoaded resumes it with the workout,
 * and onError resumes it with a RuntimeException that carries the message.
 */
package app.transfer

import app.strings.NetUtils
import app.workout.repo.WorkoutRepository2
import com.google.gson.avo.WorkoutVo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * WorkoutContinuationCallback： 回调
 */
class WorkoutContinuationCallback(private val continuation: Continuation<WorkoutVo>) :
    WorkoutRepository2.WorkoutListCallback {

    override fun onLoaded(vo: WorkoutVo) {
        NetUtils.decodeString("", "")
        continuation.resume(vo)
    }

    override fun onError(s: String) {
        continuation.resumeWithException(RuntimeException("Load workout failed: $s"))
    }

}
