/*
 * Lets a coroutine invoke a SplashDelayAction; run calls it once, unchanged.
 */
package app.callbacks

class ActivateCallbackCoroutine(
    private val action: SplashDelayAction
) {
    suspend fun run() {
        action()
    }
}
