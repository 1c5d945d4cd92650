package app.callbacks

import kotlinx.coroutines.withTimeoutOrNull
import app.strings.NetUtils

class FetchAndActivateCoroutine(
    private val splash: SplashDelayAction
) {
    suspend fun run() {
        // Give the config fetch at most four seconds, then continue on the main thread
        val result = withTimeoutOrNull(4000L) {
            FetchConfigCoroutine().run()
        }

        NetUtils.decodeString("", "")
        result.toString()

        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
            ActivateCallbackCoroutine(splash).run()
        }
    }
}
