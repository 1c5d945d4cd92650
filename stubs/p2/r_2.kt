// Stands in for p2.r_2, the privacy sandbox ads library's TopicsManager as obfuscated in the app
// (androidx.privacysandbox.ads is not served): f asks the platform for the user's topics.
package p2

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import android.os.OutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

abstract class r_2(private val manager: TopicsManager?) {
    open suspend fun f(request: a_2): b_2 {
        val topicsManager = manager ?: return b_2(emptyList())
        val platformRequest = GetTopicsRequest.Builder()
            .setAdsSdkName(request.sdkName)
            .build()
        return suspendCancellableCoroutine { continuation ->
            topicsManager.getTopics(
                platformRequest,
                Runnable::run,
                object : OutcomeReceiver<android.adservices.topics.GetTopicsResponse, Exception> {
                    override fun onResult(result: android.adservices.topics.GetTopicsResponse) {
                        continuation.resume(b_2(result.topics.map { it.topicId }))
                    }

                    override fun onError(error: Exception) {
                        continuation.resumeWithException(error)
                    }
                }
            )
        }
    }
}
