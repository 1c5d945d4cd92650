/*
 * Coordinates scan-code syncing. uploadPending sends the stored codes with an AppUtils callback,
 * which later fetches results on scope. saveScanResult turns a server response into a stored
 * ScanResult and signals observers. pendingTasks tracks jobs by id so that cancelTask can stop and
 * forget them.
 */
package app.analytics

import android.content.ContextWrapper
import app.context.AppContextHolder
import analysis.persistence.ScanResult
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.sync.ScanResultSender
import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.database.CosmeticRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Uploads stored scan codes and saves scan results returned by the server.
 */
object ScanSyncManager {

    private val LOG_TAG = NetUtils.decodeString("", "")
    private val mainScope = CoroutineScope(Dispatchers.Main)
    @JvmField
    val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Maps task ids to their jobs in insertion order, and entries leave only through cancelTask.
     */
    val pendingTasks = LinkedHashMap<String, Job>()

    @JvmStatic
    fun uploadPending(wrapper: ContextWrapper) {
        // A null or empty stored set ends without any network call.
        val barcodeSet = SettingsPrefs.getListB(wrapper.applicationContext)
        if (barcodeSet.isNullOrEmpty()) return

        // Nulls and empty strings are dropped, and nothing is uploaded if none remain.
        val barcodeList = barcodeSet.asList().filterNotNull().filter { it.isNotEmpty() }
        if (barcodeList.isEmpty()) return

        val channel = ScanResultSender.baseUrl
        // Each call creates a new callback that receives the server response.
        val appHelper = AppUtils()
        // The upload runs in a new main-thread coroutine, so this method returns at once.
        CoroutineScope(Dispatchers.Main).launch {
            ScanResultSender.upload(barcodeList, appHelper)
        }
    }

    /**
     * Stores the scan result of a successful response and returns the response code,
     * or -1 when the body or its data is empty.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun saveScanResult(responseBody: String?): Int {
        // The value -1 marks a missing body or data; server codes are returned as they are.
        if (responseBody.isNullOrEmpty()) return -1
        val json = JSONObject(responseBody)
        // A missing code reads as 0 and is returned without saving.
        val errCode = json.optInt(NetUtils.decodeString("", ""))
        if (errCode != 200) return errCode

        val dataStr = json.optString(NetUtils.decodeString("", ""))
        if (dataStr.isNullOrEmpty()) return -1

        // The data field must itself hold JSON object text, or JSONException propagates.
        val data = JSONObject(dataStr)
        val scanResult = ScanResult().apply {
            setDataByScanInfo(data)
            ext1 = data.optString(NetUtils.decodeString("", ""))
            // Example: a missing int field is stored as "0".
            ext2 = data.optInt(NetUtils.decodeString("", "")).toString()
            addTime = System.currentTimeMillis()
        }
        // After saving, true is posted to both LiveData values so their observers learn of the new
        // result from any thread.
        val repository = CosmeticRepository.getInstance(AppContextHolder.get())
        repository.saveCosmetic(scanResult)
        repository.loadingState.postValue(true)
        App.isLoadingValue.postValue(true)
        // Only a saved result reaches here, so this always returns 200.
        return errCode
    }

    @JvmStatic
    fun cancelTask(taskId: String) {
        // An unknown id makes both calls no-ops.
        pendingTasks[taskId]?.cancel()
        pendingTasks.remove(taskId)
    }
}
