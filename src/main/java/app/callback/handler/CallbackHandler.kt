/*
 * One class serves several callback interfaces by storing a single untyped target and casting it
 * to what each callback needs. The possible targets are a billing proxy activity, a capture
 * session, an ad loader, a Bundle, a crash callback or a brand search activity. Which methods may
 * be called depends on how the instance was built, and one whose cast does not fit the target
 * throws at run time. getInstance lazily creates a shared instance with a null target. fromString
 * wraps one of the zzjb constants, picked from a one-character string.
 */
package app.callback.handler

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.camera.CaptureSession
import app.crash.CrashAnalyticsHelper
import app.crash.CrashReporter
import app.crash.FeedbackLogger
import app.debug.DebugLog
import app.log.Logger2
import app.logging.CrashLogger
import network.ApiErrorException as ApiException
import app.network.BarcodeResult
import androidx.activity.result.ActivityResult as ActivityResultData
import app.result.ResponseParser
import app.text.StringSearch
import app.task.TaskListener
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.internal.play_billing.zze as zzb
import com.google.android.gms.measurement.internal.zzjb
import com.obrobex.admob.AdLoader
import com.obrobex.admob.AdType
import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.activity.BrandSearchActivity
import face.yoga.exercise.massage.skincare.vo.CosmeticBrandVo
import org.json.JSONException
import org.json.JSONObject

class CallbackHandler(@JvmField var target: Any?) : BarcodeResult, OnPaidEventListener,
    ResponseParser, TaskListener {

    /**
     * Leaves the target null; this is how the shared instance is built.
     */
    constructor() : this(null)

    companion object {
        // Created on the first getInstance() call and reused afterwards.
        @JvmField
        var instance: CallbackHandler? = null

        @JvmStatic
        public fun getInstance(): CallbackHandler {
            if (instance == null) {
                instance =
                    CallbackHandler()
            }
            return instance!!
        }

        /** The shared handler that the ad adapters report to. */
        @JvmStatic
        public fun one(): CallbackHandler = getInstance()

        @JvmStatic
        public fun fromString(str: String?): CallbackHandler {
            // Only a string of exactly one character selects a constant: '+', '0' and '1' map to
            // zzb, zzc and zzd. Anything else, and any null, empty or longer string, maps to zza.
            // For example, "1" gives zzd and "10" gives zza.
            val state =
                if (!TextUtils.isEmpty(str) && str!!.length <= 1) when (str[0]) {
                    '+' -> zzjb.zzb
                    '0' -> zzjb.zzc
                    '1' -> zzjb.zzd
                    else -> zzjb.zza
                } else zzjb.zza
            return CallbackHandler(state)
        }
    }

    public override fun onResult(obj: Any?) {
        val result = obj as ActivityResultData
        val proxy =
            this.target as ProxyBillingActivityV2
        val requestIntent: Intent? = result.data
        // The response code is read from the result intent, then sent with the intent's extras to
        // the activity's result receiver, when there is one.
        val responseCode = zzb.zzf(
            requestIntent,
            "ProxyBillingActivityV2"
        ).responseCode
        // The activity keeps its result receiver private.
        val receiver = ProxyBillingActivityV2::class.java.getDeclaredField("zzc")
            .apply { isAccessible = true }.get(proxy) as android.os.ResultReceiver?
        receiver?.send(responseCode, requestIntent?.extras)
        val resultCode = result.resultCode
        // Only resultCode -1 (RESULT_OK) together with response code 0 goes unlogged. Any other
        // pair, such as resultCode 0 with responseCode 0, writes both values to the log.
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzl(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode
            )
        }
        // The proxy finishes after success and failure alike.
        proxy.finish()
    }

    public override fun onError(th: Throwable?) {
        // A failed session open is logged, then the session is closed and released, in that order.
        DebugLog.error(
            "ProcessingCaptureSession", "open session failed ",
            th
        )
        val session = this.target as CaptureSession
        session.close()
        session.release()
    }

    override fun onPaidEvent(value: AdValue) {
        val loader = this.target as AdLoader
        val holder = loader.holder
        val adUnitId = holder.adUnitId
        // Missing response info gives an empty adapter name rather than null. It is logged with
        // the ad unit, the placement and the fixed label AdmobOpenAd.
        val adResponseInfo: String? =
            if (holder.ad.responseInfo != null) holder.ad.responseInfo.mediationAdapterClassName else ""
        val placement = holder.placement
        AdType.logPaidEvent(loader.context, value, adUnitId, adResponseInfo, "AdmobOpenAd", placement)
    }

    fun getFirebaseSessionsEnabled(): Boolean? {
        val bundle = this.target as Bundle
        // Returns null when the key is absent, so callers can tell an unset flag from an explicit
        // false.
        return if (bundle.containsKey("firebase_sessions_enabled")) {
            bundle.getBoolean("firebase_sessions_enabled")
        } else null
    }

    fun recordBrandSearch(query: String?) {
        try {
            // A null or empty query does nothing. The elapsed time since the analytics helper's
            // start time is queued, with the query, as a FeedbackLogger job on the reporter's
            // worker. The extra log line needs a non-null crash-callback target. A target of
            // another type throws a cast exception, which the catch prints.
            if (!TextUtils.isEmpty(query)) {
                val crashLogger: CrashLogger =
                    CrashLogger.getInstance()
                val analyticsHelper: CrashAnalyticsHelper =
                    crashLogger.core
                val elapsed: Long = System.currentTimeMillis() - analyticsHelper.startTime
                val crashReporter: CrashReporter =
                    analyticsHelper.reporter
                val feedbackLog = FeedbackLogger(crashReporter, elapsed, query)
                crashReporter.worker.submit(feedbackLog)
                val crashHandler: App.CrashCallback? =
                    this.target as App.CrashCallback?
                if (crashHandler != null) {
                    Logger2.log(
                        query ?: "",
                        StringSearch.decode("", "")
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun reportError(th: Throwable?) {
        try {
            // A null throwable fails here, and that failure is only printed. Otherwise the
            // throwable is recorded by CrashLogger and, with a crash-callback target, logged with
            // its message or an empty string.
            th!!.printStackTrace()
            CrashLogger.getInstance().recordException(th)
            val crashHandler: App.CrashCallback? =
                this.target as App.CrashCallback?
            if (crashHandler != null) {
                Logger2.log(
                    th.message ?: "",
                    StringSearch.decode("", "")
                )
            }
        } catch (th2: Throwable) {
            th2.printStackTrace()
        }
    }

    @Throws(ApiException::class, JSONException::class)
    public override fun onResponse(responseBody: String?) {
        StringSearch.decode("", "")
        val activity =
            this.target as BrandSearchActivity
        // A finishing or destroyed activity gets nothing, and the body is not parsed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            val jSONObject = JSONObject(responseBody)
            val optInt: Int =
                jSONObject.optInt(StringSearch.decode("", ""))
            // An integer field other than 200 becomes an ApiException carrying that value and a
            // message field, and it is thrown to the caller.
            if (optInt != 200) {
                val optString: String? =
                    jSONObject.optString(StringSearch.decode("", ""))
                throw ApiException(optString!!, optInt)
            }
            // A missing data object throws JSONException. Otherwise its three fields become the
            // CosmeticBrandVo handed to the activity.
            val data = jSONObject.getJSONObject(StringSearch.decode("", ""))
            val brandId = data.optLong(StringSearch.decode("", ""))
            val firstText: String? = data.optString(StringSearch.decode("", ""))
            val secondText: String? = data.optString(StringSearch.decode("", ""))
            activity.deliverBrand(CosmeticBrandVo(brandId, firstText!!, secondText!!))
            return
        }
    }

    public override fun onFailure(exception: Exception) {
        StringSearch.decode("", "")
        val message: String? = exception.message
        (this.target as BrandSearchActivity).deliverBrand(null)
    }

    override fun onSuccess(result: Any?) {
        result as Void?
    }
}
