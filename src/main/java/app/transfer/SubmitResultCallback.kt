package app.transfer

import analysis.persistence.ScanResult
import android.os.Handler
import android.os.Looper
import app.context.AppContextHolder
import app.core.EventLogger
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.database.CosmeticRepository
import network.ApiErrorException
import org.json.JSONObject

/**
 * Answer of submitting the entered product: the analysed product is saved and handed to [onResult]
 * on the main thread; a failure hands its message to [onError].
 */
class SubmitResultCallback(
    private val viewModel: CosmeticInputViewModel,
    private val startTime: Long,
    private val onResult: (ScanResult) -> Unit,
    private val onError: (String) -> Any?
) : ResultCallback {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onResponse(response: String) {
        val root = JSONObject(response)
        val code = root.optInt(NetUtils.decodeString("", ""))
        if (code != 200) {
            throw ApiErrorException(root.optString(NetUtils.decodeString("", "")), code)
        }
        val data = JSONObject(root.optString(NetUtils.decodeString("", "")))
        val cosmetic = ScanResult()
        cosmetic.setDataByScanInfo(data)
        if (cosmetic.barcode.isNullOrEmpty()) {
            cosmetic.barcode = viewModel.cosmeticVo.barcode
        }
        cosmetic.addTime = System.currentTimeMillis()
        EventLogger.logEvent(
            AppContextHolder.get(),
            NetUtils.decodeString("", ""),
            (System.currentTimeMillis() - startTime).toString()
        )
        cosmetic.id = CosmeticRepository.getInstance(AppContextHolder.get()).saveCosmetic(cosmetic)
        mainHandler.post { onResult(cosmetic) }
    }

    override fun onFailure(e: Exception) {
        mainHandler.post { onError(e.message ?: "") }
    }
}
