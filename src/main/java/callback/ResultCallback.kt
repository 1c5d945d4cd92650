package callback

import analysis.persistence.AnalysisResult
import app.face.PhotoAnalysisException
import app.network.BarcodeResult
import app.strings.NetUtils
import network.ApiErrorException
import org.json.JSONObject
import kotlin.coroutines.Continuation

/**
 * Answer of one poll for a face analysis's result: the result once the server has it, null while
 * it is still working, or the failure.
 */
class ResultCallback(private val continuation: Continuation<AnalysisResult?>) : BarcodeResult {

    override fun onResponse(response: String) {
        try {
            val json = JSONObject(response)
            val code = json.optInt(NetUtils.decodeString("", ""))
            if (code != 200) {
                continuation.resumeWith(
                    Result.failure(PhotoAnalysisException(223, ApiErrorException(response, code)))
                )
                return
            }
            val data = json.optJSONObject(NetUtils.decodeString("", ""))
            continuation.resumeWith(Result.success(data?.let { AnalysisResult(it) }))
        } catch (e: Throwable) {
            continuation.resumeWith(Result.failure(PhotoAnalysisException(220, e)))
        }
    }

    override fun onFailure(e: Exception) {
        continuation.resumeWith(Result.failure(PhotoAnalysisException(221, e)))
    }
}
