/*
 * Handles the outcome of a barcode scan request for ScanCosmeticActivity. On success it checks the
 * response code, parses the nested data string into a ScanResult, logs timing and grade events,
 * drops the barcode from a stored list, saves the result and shows it. On failure it falls back to
 * a cached result for cacheKey when one is recent and complete; otherwise it logs the error time
 * and shows the failure. Both paths return early once the activity is finishing or destroyed.
 */
package app.callbacks

import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity
import face.yoga.exercise.massage.skincare.database.CosmeticRepository
import analysis.persistence.ScanResult
import network.ApiErrorException
import app.log2.SettingsPrefs
import app.core.AppCoreEventUtils
import app.context.AppContextHolder
import app.core.EventLogger
import app.network.BarcodeResult
import app.strings.NetUtils
import org.json.JSONObject
import java.util.ArrayList

class ScanCosmeticCallback(
    private val activity: ScanCosmeticActivity,
    private val startTime: Long,
    private val cacheKey: String
) : BarcodeResult {

    override fun onSuccess(json: String) {
        if (activity.isFinishing || activity.isDestroyed) return

        val root = JSONObject(json)

        // Any status other than 200 is an API error
        val code = root.optInt(NetUtils.aesDecryptRaw("", ""))
        // A non-200 code throws ApiErrorException carrying the message and code, so nothing below
        // runs and the exception goes to the caller.
        if (code != 200) {
            val message = root.optString(NetUtils.aesDecryptRaw("", ""))
            throw ApiErrorException(message!!, code)
        }

        // The payload is itself a JSON string
        val dataStr = root.optString(NetUtils.aesDecryptRaw("", ""))
        // An empty data field is raised as an error instead of being parsed, since JSONObject
        // rejects an empty string.
        if (dataStr == null || dataStr.length == 0) {
            throw Exception(NetUtils.aesDecryptRaw("", ""))
        }

        val data = JSONObject(dataStr)

        // Parse into ScanResult
        val cosmetic = ScanResult()
        cosmetic.setDataByScanInfo(data)
        cosmetic.ext1 = data.optString(NetUtils.aesDecryptRaw("", ""))
        cosmetic.ext2 = data.optInt(NetUtils.aesDecryptRaw("", "")).toString()
        cosmetic.addTime = System.currentTimeMillis()

        // Log timing
        val duration = System.currentTimeMillis() - startTime
        // The elapsed milliseconds since startTime are logged under two separate event names.
        EventLogger.logEvent(AppContextHolder.get(), NetUtils.aesDecryptRaw("", ""), duration.toString() + "")

        EventLogger.logEvent(AppContextHolder.get(), NetUtils.aesDecryptRaw("", ""), duration.toString() + "")

        EventLogger.logEvent(AppContextHolder.get(), NetUtils.aesDecryptRaw("", ""), cosmetic.ext1)

        val grade = cosmetic.ext1
        // The grade in ext1 selects which core event is sent. Both branches make the same
        // throttled call and differ only in the event name.
        if (NetUtils.aesDecryptRaw("", "") == grade) {
            AppCoreEventUtils.sendCoreEventThrottled(
                AppCoreEventUtils.instance,
                AppContextHolder.get(),
                NetUtils.aesDecryptRaw("", "")
            )
        } else {
            AppCoreEventUtils.sendCoreEventThrottled(
                AppCoreEventUtils.instance,
                AppContextHolder.get(),
                NetUtils.aesDecryptRaw("", "")
            )
        }

        // Remove this barcode and empty entries from the stored list
        val listA = SettingsPrefs.getListA(AppContextHolder.get())!!
        val updated = ArrayList<String>()
        for (item in listA) {
            if (item != cosmetic.barcode && item!!.length > 0) {
                updated.add(item)
            }
        }
        val context = AppContextHolder.get()
        SettingsPrefs.putStringAndNotify(context, updated.joinToString(NetUtils.aesDecryptRaw("", "")))

        // Save to repository
        val repo = CosmeticRepository.getInstance(AppContextHolder.get())
        val insertedId = repo.saveCosmetic(cosmetic)
        repo.loadingState.setValue(true)
        // The id returned by saveCosmetic is copied onto the result, so the shown result carries
        // the inserted id.
        cosmetic.id = insertedId

        activity.showResult(true, cosmetic, null)
    }

    override fun onFailure(e: Exception) {
        if (activity.isFinishing || activity.isDestroyed) return

        val context = activity.applicationContext
        val repo = CosmeticRepository.getInstance(context)
        val dao = repo.cosmeticDao
        val key = cacheKey
        var cached = dao.getByBarcode(key)

        // Only a finished, valid result from the last 24 hours is used
        if (cached == null || cached.isAnalysing || cached.isDeleted || cached.score < 0.0
            || 86400000 <= System.currentTimeMillis() - cached.addTime
        ) {
            // Because the age test uses <=, a row added 23 hours ago survives and one added
            // exactly 24 hours (86400000 ms) ago is discarded.
            cached = null
        }

        // With no usable cache, the failure time is logged twice and the error is shown. Otherwise
        // the cached result is shown as a success, with the error still passed along.
        if (cached == null) {
            val errorTime = System.currentTimeMillis() - startTime
            EventLogger.logEvent(AppContextHolder.get(), NetUtils.aesDecryptRaw("", ""), errorTime.toString() + "")
            EventLogger.logEvent(AppContextHolder.get(), NetUtils.aesDecryptRaw("", ""), errorTime.toString() + "")
            activity.showResult(false, null, e)
        } else {
            activity.showResult(true, cached, e)
        }
    }
}
