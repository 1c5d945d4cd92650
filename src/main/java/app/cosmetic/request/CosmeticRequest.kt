/*
 * Builds and sends cosmetic lookup requests. Each call puts its query fields and the current
 * locale language into a JSONObject, encrypts it with CryptoUtils using the app context, and wraps
 * it in a form map with the package name before posting through CosmeticApi. Answers come back
 * through callbacks, or, for barcodes, by resuming a suspended coroutine. The endpoint URLs are
 * fixed once, when the object is first initialized.
 */
package app.cosmetic.request

import app.audio2.AudioFileUtil
import app.callback.CosmeticInfoCallback
import app.context.AppContextHolder
import crypto.CryptoUtils
import app.error.PhotoAnalysisException
import app.network.BarcodeResult
import http.CosmeticApi
import app.locale.LanguageManager
import app.log.Logger2
import app.strings.NetUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.resumeWithException

object CosmeticRequest {

    // Used as the log tag for request logging
    @JvmField
    val baseUrl: String = NetUtils.decodeString("", "")

    /**
     * Each endpoint is computed once at object initialization by appending a fixed path to
     * getBaseUrl(), so later changes to what that call returns are not picked up.
     */
    @JvmField
    val barcodeUrl: String = getBaseUrl() + "/api/v1/cosmetics/barcode"
    @JvmField
    val basicUrl: String = getBaseUrl() + "/api/v1/cosmetics/basic"
    @JvmField
    val brandUrl: String = getBaseUrl() + "/api/v1/cosmetics/brand"
    @JvmField
    val saveBrandUrl: String = getBaseUrl() + "/api/v1/cosmetics/save-brand"
    @JvmField
    val ocrUrl: String = getBaseUrl() + "/api/v1/cosmetics/ocr"
    @JvmField
    val updateTimeUrl: String = getBaseUrl() + "/api/v1/cosmetics/update-time"
    @JvmField
    val informationUrl: String = getBaseUrl() + "/api/v1/cosmetics/get-information"

    fun getBaseUrl(): String = NetUtils.decodeString("", "")

    /** Sends the entered product and its photos for analysis; the answer goes to [callback]. */
    suspend fun submitCosmeticInfo(
        callback: app.transfer.ResultCallback,
        vo: face.yoga.exercise.massage.skincare.vo.CosmeticBasicVo,
        startTime: Long
    ) {
        // Runs in the caller's coroutine rather than in a new scope.
        SubmitCosmeticInfoCoroutine(callback, vo, startTime).run()
    }

    /** Asks for the basic data of the cosmetic with [barcode]; the answer goes to [callback]. */
    @Suppress("UNCHECKED_CAST")
    fun getCosmeticData(barcode: String, callback: CosmeticInfoCallback) {
        // Each call creates a fresh scope on the main dispatcher that is not tied to any
        // lifecycle. The unchecked cast lets BasicDataCoroutine serve directly as the launch
        // block.
        CoroutineScope(Dispatchers.Main).launch(
            block = BasicDataCoroutine(barcode, callback, null) as suspend CoroutineScope.() -> Unit
        )
    }

    fun searchBrandData(keyword: String, callback: BarcodeResult) {
        CoroutineScope(Dispatchers.Main).launch {
            // Encryption and the post run on the IO dispatcher, so the main thread is not blocked
            // by them.
            withContext(Dispatchers.IO) {
                val modetype = 1
                val json = JSONObject()
                json.put(NetUtils.decodeString("", ""), keyword)
                json.put(NetUtils.decodeString("", ""), LanguageManager.currentLocale.language)
                val jsonEncrypt = CryptoUtils.encrypt(AppContextHolder.get(), json.toString())

                val paramData = HashMap<String, String>()
                paramData[NetUtils.decodeString("", "")] = AppContextHolder.get().packageName
                paramData[NetUtils.decodeString("", "")] = jsonEncrypt
                paramData[NetUtils.decodeString("", "")] = modetype.toString()

                Logger2.debug("rreq data = $json", baseUrl)
                CosmeticApi.post(brandUrl, paramData, callback)
            }
        }
    }

    @JvmStatic
    suspend fun fetchBarcodeData(barCode: String, modetype: Int): BarcodeResult? = suspendCancellableCoroutine {
        // Without a network, the continuation fails at once with PhotoAnalysisException and no
        // request is built or sent.
        if(!AudioFileUtil.isNetworkAvailable(AppContextHolder.get().applicationContext)){
            it.resumeWithException(PhotoAnalysisException("network error"))
            return@suspendCancellableCoroutine
        }

        val json = JSONObject()
        json.put("barcode", barCode)
        // The modetype argument travels inside the encrypted JSON under is_staging, while the
        // outer modetype form field below is always 1.
        json.put("is_staging", modetype)
        json.put("lang", LanguageManager.currentLocale.language)
        val jsonEncrypt = CryptoUtils.encrypt(AppContextHolder.get(), json.toString())

        val paramData = HashMap<String, String>()
        paramData["pkg"] = AppContextHolder.get().packageName
        paramData["data"] = jsonEncrypt
        paramData["modetype"] = 1.toString()

        Logger2.debug("rreq data = $json", baseUrl)
        // The caller stays suspended until the continuation held by this adapter is resumed, and
        // the function returns whatever value it is resumed with.
        val callback = BarcodeResultAdapter(it)
        CosmeticApi.post(barcodeUrl, paramData, callback)
    }
}
