/*
 * run suspends its caller until the wrapped deferred completes.
 */
package app.audio

import kotlinx.coroutines.CompletableDeferred

class PlayWithExoPlayerJob(
    val scope: CompletableDeferred<Unit>
) {
    suspend fun run() {
        scope.await()
    }
}
