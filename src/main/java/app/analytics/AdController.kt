/*
 * Gates and launches ads, and holds static helpers for workout duration, progress lookup, hashing
 * and a subscription record request. The ad methods check Analytics flags before touching AdConfig
 * or the shared SpeechHelper, so a removed or paused state stops them before any loading starts.
 * Apart from the enabled flag, the companion keeps no state of its own, and its helpers read
 * ProgressCache, ExerciseLoader and CosmeticApi on each call.
 */
package app.analytics

import android.content.Context
import android.media.ImageReader
import android.text.TextUtils
import app.ads.AdConfig
import app.sound.Analytics
import app.speech.SpeechHelper
import app.ads.AdListener
import http.CosmeticApi
import app.context.AppContextHolder
import crypto.CryptoUtils
import app.events.BundleLogger
import app.exercise.ExerciseLoader
import app.plan.ui.SubscriptionHelper
import app.store.SafeMap as ProgressCache
import app.strings.NetUtils
import app.subscription.DelayedTask
import app.subscription.ResponseListener
import app.tasks.ImageReaderWrapper
import com.google.gson.avo.ActionListVo
import com.google.gson.avo.ExerciseVo
import face.yoga.exercise.massage.skincare.vo.ExerciseProgressVo
import org.json.JSONObject
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

class AdController {
    /**
     * Returns false when ads are removed, or when they are limited and skip is false; otherwise it
     * returns true only if currentTime is non-null. Example: not removed, limited, skip true and
     * currentTime set gives true. The activity argument is not read.
     */
    fun canShowAd(
        activity: Context,
        currentTime: String?,
        skip: Boolean
    ): Boolean {
        return when {
            Analytics.isAdRemoved() -> false
            !skip && Analytics.isAdLimited() -> false
            else -> currentTime != null
        }
    }

    /**
     * Does nothing when ads are removed, paused, or limited while lifecycleOwner is false. If
     * AdConfig reports ads enabled, the unit is shown; otherwise the same SpeechHelper instance is
     * flagged pendingLoad and told to load instead.
     */
    fun showAd(
        activity: Context, unitId: String?,
        needLoadingDialog: Boolean, listener: AdListener?,
        lifecycleOwner: Boolean
    ) {
        if (Analytics.isAdRemoved() ||
            Analytics.isAdPaused() ||
            !lifecycleOwner && Analytics.isAdLimited()
        ) {
        } else if (AdConfig.getInstance().isEnabled(activity)) {
            SpeechHelper.getInstance(activity).show(
                activity, unitId,
                needLoadingDialog, listener
            )
        } else {
            SpeechHelper.getInstance(activity).pendingLoad = true
            SpeechHelper.getInstance(activity).load()
        }
    }

    /**
     * 初始化广告
     */
    fun initAd(startActivity: Context) {
        Analytics.init(startActivity)
    }

    /**
     * Has no backing state and reads true every time.
     */
    val isReady: Boolean
        get() = true

    companion object {
        /**
         * A global switch exposed as a static field; isEnabled only reads it back.
         */
        @JvmField
        var enabled: Boolean = false

        val isEnabled: Boolean
            get() = enabled

        @JvmStatic
        fun createImageReader(width: Int, height: Int, format: Int, maxImages: Int): ImageReaderWrapper {
            return ImageReaderWrapper(ImageReader.newInstance(width, height, format, maxImages))
        }

        /**
         * Turns the digest into lowercase hex, two characters per byte, high nibble first, so a
         * byte 0x3A adds 3 then a. If the digest lookup throws NoSuchAlgorithmException, the trace
         * is printed and the initial empty result is returned.
         */
        @JvmStatic
        fun toHexDigest(string: String): String {
            var format = ""
            try {
                val instance = MessageDigest.getInstance("")
                val bytes = string.toByteArray()
                val length = string.toByteArray().size
                instance.update(bytes, 0, length)
                val digest = instance.digest()
                if (digest != null) {
                    val buffer = StringBuffer(digest.size * 2)
                    for (i in digest.indices) {
                        buffer.append("0123456789abcdef"[digest[i].toInt() shr 4 and 0xf])
                        buffer.append("0123456789abcdef"[digest[i].toInt() and 0xf])
                    }
                    format = buffer.toString()
                }
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return format
        }

        /**
         * The key concatenates workoutId, a decoded piece, dayNo, another decoded piece and the
         * literal 1000. For workout 691 on day 2 the key starts with 691 and ends with 1000, and a
         * missing key returns null.
         */
        @JvmStatic
        fun getExerciseProgress(dayNo: Int, workoutId: Long): ExerciseProgressVo? {
            return ProgressCache.loadProgressMap(false).get(workoutId.toString() + NetUtils.decodeString("", "") + dayNo + NetUtils.decodeString("", "") + "1000") as ExerciseProgressVo?
        }

        @JvmStatic
        fun sendSubscriptionRecord(key: String, listener: SubscriptionHelper.ResultCallback) {
            // One holder goes to both the background DelayedTask and the ResponseListener, so both
            // see the same reference. The thread starts before the request is built, so it runs
            // even when building fails.
            val response: Ref.ObjectRef<ListenerWrapper> = Ref.ObjectRef()
            thread(block = DelayedTask(response, listener))
            try {
                val url = NetUtils.decodeString("", "") + "/api/v1/subscription/record"
                val map = HashMap<String, String>()
                map[NetUtils.decodeString("", "")] = AppContextHolder.getContext().packageName
                map[NetUtils.decodeString("", "")] = "" + 1
                map[NetUtils.decodeString("", "")] = CosmeticApi.getTimestamp()
                val originJson = JSONObject()
                originJson.put(NetUtils.decodeString("", ""), key)
                // The key is placed only inside this encrypted JSON; the other fields carry the
                // package name, the count 1 and a CosmeticApi timestamp.
                map[NetUtils.decodeString("", "")] = CryptoUtils.encrypt(AppContextHolder.getContext(), originJson.toString())
                CosmeticApi.post(url, map, ResponseListener(response, listener))
            } catch (e: Throwable) {
                listener.onResult("request record response error 2 " + e.message)
                NetUtils.decodeString("", "")
                e.message
            }
        }

        /**
         * 估算动作列表的总耗时
         */
        @JvmStatic
        fun calcTotalDuration(context: Context, list: List<ActionListVo?>?): Int {
            // A null or empty list, and null entries, add nothing, so the result can be 0.
            var total = 0
            if (list != null && list.size > 0) {
                for (i in list.indices) {
                    val actionBean = list[i]
                    if (actionBean != null) {
                        val unit = actionBean.unit
                        // Only a unit equal to the first decoded key counts its time once; any
                        // other unit, null or empty included, counts it three times, so time 10
                        // adds either 10 or 30.
                        total = when {
                            unit.isNullOrEmpty() -> {
                                total + actionBean.time * 3
                            }
                            TextUtils.equals(unit, NetUtils.decodeString("", "")) -> {
                                total + actionBean.time
                            }
                            TextUtils.equals(unit, NetUtils.decodeString("", "")) -> {
                                total + actionBean.time * 3
                            }
                            else -> {
                                total + actionBean.time * 3
                            }
                        }
                        // Rest is handled only between actions, never after the last one, and a
                        // rest of 0 is replaced by the action's time before the check below.
                        if (i != list.size - 1) {
                            var restTime = if (actionBean.rest == 0) {
                                actionBean.time
                            } else {
                                actionBean.rest
                            }
                            if (i + 1 < list.size) {
                                val nextActionId = (list[i + 1] as ActionListVo).actionId
                            }
                            val stepId = actionBean.actionId
                            val exercisesMap: Map<Int, ExerciseVo> = ExerciseLoader.loader.getExercises(context, NetUtils.decodeString("", "") + File.separator + NetUtils.decodeString("", ""))
                            if (if (exercisesMap.containsKey(stepId) && exercisesMap[stepId] != null) restTime >= 0 else restTime >= 0) {
                                restTime = 0
                            }
                            total += restTime
                        }
                    }
                }
            }
            return total
        }

        @JvmStatic
        fun saveSetting(context: Context?, item: String, value: String) {
            // Forwards value before item, under a decoded event name.
            BundleLogger.logBundleEvent(context, NetUtils.decodeString("", ""), value, item)
        }

    }
}
