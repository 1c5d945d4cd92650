/*
 * Both requests run on the IO dispatcher and send the same body: a JSON object with the barcode
 * text and the current locale's language, which params turns into an encrypted form posted to the
 * barcode URL. upload sends all codes in one request and leaves the reply to the caller's
 * callback, while fetchResults sends one request per code and stores each reply itself.
 */
package app.sync

import app.analytics.ScanSyncManager
import app.context.AppContextHolder
import app.cosmetic.request.CosmeticRequest
import app.locale.LanguageManager
import app.log.Logger2
import app.net.ResponseCallback
import app.network.BarcodeResult
import crypto.CryptoUtils
import http.CosmeticApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Sends the barcodes whose scan results are still pending to the server ([upload]), and fetches
 * and saves the results of the codes the server has ready ([fetchResults]).
 */
object ScanResultSender {

    /** The log tag of these requests. */
    @JvmField
    val baseUrl: String = CosmeticRequest.baseUrl

    suspend fun upload(barcodes: List<String>, callback: ResponseCallback) = withContext(Dispatchers.IO) {
        val json = JSONObject()
        // The codes go as one comma-joined field, so ["a1", "b2"] becomes "a1,b2"; an empty list
        // sends an empty string.
        json.put("barcode", barcodes.joinToString(","))
        json.put("lang", LanguageManager.currentLocale.language)
        Logger2.debug("rreq data = $json", baseUrl)
        CosmeticApi.post(CosmeticRequest.barcodeUrl, params(json), callback)
    }

    suspend fun fetchResults(codes: List<String>) = withContext(Dispatchers.IO) {
        for (code in codes) {
            val json = JSONObject()
            json.put("barcode", code)
            json.put("lang", LanguageManager.currentLocale.language)
            CosmeticApi.post(CosmeticRequest.barcodeUrl, params(json), object : BarcodeResult {
                override fun onResponse(response: String) {
                    ScanSyncManager.saveScanResult(response)
                }

                // A failure is only logged under its code; nothing is retried or saved for it.
                override fun onFailure(e: Exception) {
                    Logger2.debug("fetch scan result failed: $code " + e.message, baseUrl)
                }
            })
        }
    }

    /**
     * The JSON leaves only as encrypted text under "data", next to the package name and a fixed
     * "modetype" of "1".
     */
    private fun params(json: JSONObject): HashMap<String, String> {
        val context = AppContextHolder.get()
        val params = HashMap<String, String>()
        params["pkg"] = context.packageName
        params["data"] = CryptoUtils.encrypt(context, json.toString())
        params["modetype"] = 1.toString()
        return params
    }
}
