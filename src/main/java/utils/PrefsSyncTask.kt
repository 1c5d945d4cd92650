package utils

import app.core.StartNewUserAllFirstWorkoutSuspend
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The work started after a workout when the setting it follows is on: the first-workout core event of a new user, sent once. */
class PrefsSyncTask(private val kind: Int, private val continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (StartNewUserAllFirstWorkoutSuspend(kind, null) as suspend (CoroutineScope) -> Unit).invoke(scope)
    }
}
