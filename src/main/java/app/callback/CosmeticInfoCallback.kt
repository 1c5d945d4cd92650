/*
 * Handles a barcode lookup reply for a TipCosmeticAddActivity held in target. On a 200 status with
 * a non-empty data field, onSuccess builds a CosmeticBasicVo from that data, stores it on the
 * activity and queues a DelayedActionTask on the UI thread. Any other status throws
 * ApiErrorException carrying the message and status. onFailure queues the same task, and both
 * paths skip the task once the activity is destroyed or finishing.
 */
package app.callback

import android.app.Activity
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import network.ApiErrorException
import app.callbacks.DelayedActionTask
import app.network.BarcodeResult
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.TipCosmeticAddActivity
import face.yoga.exercise.massage.skincare.vo.CosmeticBasicVo
import org.json.JSONObject

class CosmeticInfoCallback(@JvmField val target: Any?) : BarcodeResult {

    /**
     * The target comes from the CameraX quirk lookup, which gives null when the device has no such
     * quirk.
     */
    constructor() : this(DeviceQuirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java))

    override fun onSuccess(response: String) {
        NetUtils.decodeString("", "")
        val jsonObject = JSONObject(response)
        // A missing status key defaults to 0, which falls into the error branch, so the exception
        // carries status 0.
        val status = jsonObject.optInt(NetUtils.decodeString("", ""), 0)
        if (status == 200) {
            val dataStr = jsonObject.optString(NetUtils.decodeString("", ""), null)
            // A null or empty data string is rejected with an exception rather than producing an
            // empty CosmeticBasicVo.
            if (dataStr == null || dataStr.isEmpty()) {
                throw java.lang.Exception(NetUtils.decodeString("", ""))
            }
            val databaseResponse = JSONObject(dataStr)
            val cosmeticBasicVo = CosmeticBasicVo()
            cosmeticBasicVo.setDataFromRemote(databaseResponse)
            (target as TipCosmeticAddActivity).cosmetic = cosmeticBasicVo
            // After the cast on the previous line, target is smart-cast, so it can be used
            // directly as the activity.
            val activity = target
            if (!activity.isDestroyed && !activity.isFinishing) {
                // runOnUiThread runs the task at once if already on the UI thread and queues it
                // otherwise.
                activity.runOnUiThread(DelayedActionTask(activity, 0))
            }
        } else {
            val msg = jsonObject.optString(NetUtils.decodeString("", ""), "")
            // The exception propagates to whoever called onSuccess.
            throw ApiErrorException(msg, status)
        }
    }

    override fun onFailure(e: Exception) {
        val text = NetUtils.decodeString("", "")
        val tag = TipCosmeticAddActivity.EXTRA_BARCODE
        val activity: Activity = target as TipCosmeticAddActivity
        if (!activity.isDestroyed && !activity.isFinishing) {
            activity.runOnUiThread(DelayedActionTask(activity, 0))
        }
    }
}
