package ads.view

import app.network.BarcodeResult
import app.strings.NetUtils
import org.json.JSONObject
import kotlin.coroutines.Continuation

/** Answer of the request that cancels a face analysis: true when the server took the cancel. */
class CancelCallback(private val continuation: Continuation<Boolean>) : BarcodeResult {

    override fun onResponse(response: String) {
        val cancelled = try {
            JSONObject(response).optInt(NetUtils.decodeString("", "")) == 200
        } catch (e: Exception) {
            false
        }
        continuation.resumeWith(Result.success(cancelled))
    }

    override fun onFailure(e: Exception) {
        continuation.resumeWith(Result.success(false))
    }
}
