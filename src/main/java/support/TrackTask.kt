package support

import app.core.StartNewUserAllFirstWorkoutSuspend
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The work started after a tracked course begins: the first-workout core event of a new user, sent once. */
class TrackTask(private val kind: Int, private val continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (StartNewUserAllFirstWorkoutSuspend(kind, null) as suspend (CoroutineScope) -> Unit).invoke(scope)
    }
}
