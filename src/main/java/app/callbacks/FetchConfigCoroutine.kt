/*
 * Awaits ConfigStore's fetchAndActivate task, returning its Boolean result or any thrown failure
 * as a Result.
 */
package app.callbacks

import kotlinx.coroutines.tasks.await
import support.ConfigStore

class FetchConfigCoroutine {

    suspend fun run(): Result<Boolean> {
        return runCatching {
            val task = ConfigStore.getInstance().fetchAndActivate()
            task.await()
        }
    }
}
