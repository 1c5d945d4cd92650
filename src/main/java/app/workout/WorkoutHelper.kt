/*
 * Supplies no-op window and system bar hooks, direct CamcorderProfile lookups and a fixed reward
 * item with amount 1 and an empty type, plus static helpers. The helpers turn a capture-mode bit
 * mask into text and send errors and events only when UrlVerifier.logger is set or
 * UrlVerifier.debug is on. They also expand text markers from JSON or workout data, repeating
 * until a pass changes nothing.
 */
package app.workout

import app.workout.WorkoutLogger as PhotoAnalysisException
import android.content.Context
import android.media.CamcorderProfile
import android.text.TextUtils
import android.view.View
import android.view.Window
import app.systembars.SystemBarStyle
import app.callback.handler.CallbackHandler
import app.download2.UrlVerifier
import app.strings.NetUtils
import app.systembars.CameraProfileProvider
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.gson.avo.module.WorkoutData
import org.json.JSONObject
import app.camera.d_2
import java.util.ArrayList

open class WorkoutHelper() : RewardItem, CameraProfileProvider, d_2 {
    constructor(i: Int) : this()

    /**
     * Does nothing here; since the class is open, subclasses may override it.
     */
    override fun configureWindow(window: Window) {
    }

    /** Colours the system bars of [window] for light or dark content; the API-level stylers fill it in. */
    open fun applyStyles(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarIsLight: Boolean,
        navigationBarIsLight: Boolean,
    ) {
    }

    /**
     * Direct platform lookups with no caching or checks; d reports whether a profile exists for
     * the same arguments that b fetches.
     */
    override fun b(cameraId: Int, quality: Int): CamcorderProfile? {
       return CamcorderProfile.get(cameraId, quality);
    }

    override fun d(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality);
    }

    override fun getAmount(): Int {
        return 1
    }

    override fun getType(): String {
        return ""
    }

    companion object {
        @JvmStatic
        fun <T : Enum<T>> createEntries(entries: Array<T>): List<T> {
            // The list is a view backed by the array, so later writes to the array show through
            // it.
            return entries.asList()
        }

        @JvmStatic
        fun captureModeNames(i: Int): String {
            val arrayList: ArrayList<String> = ArrayList<String>()
            // Names are always listed in the order image, preview, video, whatever the bit values.
            // Example: 7 gives IMAGE_CAPTURE|PREVIEW|VIDEO_CAPTURE, 3 gives PREVIEW|VIDEO_CAPTURE
            // and 0 gives an empty string.
            if ((i and 4) != 0) {
                arrayList.add("IMAGE_CAPTURE")
            }
            if ((i and 1) != 0) {
                arrayList.add("PREVIEW")
            }
            if ((i and 2) != 0) {
                arrayList.add("VIDEO_CAPTURE")
            }
            val sb = StringBuilder()
            val it: Iterator<String> = arrayList.iterator()
            // The separator is appended only when another name follows, so there is no trailing
            // bar.
            if (it.hasNext()) {
                while (true) {
                    sb.append(it.next())
                    if (!it.hasNext()) {
                        break
                    }
                    sb.append("|")
                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun reportException(e: Throwable?) {
            // Nothing is reported without an installed logger or with a null throwable.
            if (UrlVerifier.logger != null && e != null) {
                NetUtils.decodeString("ZQ==", "IkahBwZw")
                CallbackHandler.getInstance().reportError(e)
            }
        }

        @JvmStatic
        fun logError(message: String, e: Throwable?) {
            // The three log helpers write only when debug is on, all under the same tag; logInfo
            // and logWarning use levels 4 and 5.
            if (UrlVerifier.debug) {
                PhotoAnalysisException.forTag("WorkoutDownloader").logError(null, message, e)
            }
        }

        @JvmStatic
        fun logInfo(message: String) {
            if (UrlVerifier.debug) {
                PhotoAnalysisException.forTag("WorkoutDownloader").log(4, null, message)
            }
        }

        @JvmStatic
        fun logWarning(message: String) {
            if (UrlVerifier.debug) {
                PhotoAnalysisException.forTag("WorkoutDownloader").log(5, null, message)
            }
        }

        /**
         * Reports an event; below a rate of 1 it is sent only for a random 10% or 1% of calls,
         * with a suffix telling which sample it belongs to.
         */
        @JvmStatic
        fun trackEventSampled(title: String, detail: String, sampleRate: Float) {
            if (sampleRate < 1.0f) {
                // Rates from 0.1 up to below 1 sample 10% of calls; anything below 0.1, including
                // 0 or negative, samples 1%. Example: 0.5 sends about one call in ten as
                // title_s10.
                var sampleRate: Double = if (sampleRate >= 0.1f) 0.1 else 0.01
                if (Math.random() < sampleRate) {
                    val tracker = UrlVerifier.logger
                    if (tracker != null) {
                        // The suffix records which sample the event came from.
                        tracker.logEvent("$title${if (sampleRate == 0.1) "_s10" else "_s100"}", detail)
                    }
                }
            } else {
                // Rates of 1 or more always send, as long as a logger exists.
                val tracker = UrlVerifier.logger
                if (tracker != null) {
                    tracker.logEvent(title, detail)
                }
            }
        }

        @JvmStatic
        fun trackEventAlways(eventName: String, paramString: String) {
            trackEventSampled(eventName, paramString, 1.0f)
        }

        /**
         * Replaces a `#!MLS#key#!MLS#` marker with the value of key in [json] and a
         * `#!MLN#key#!MLN#` marker with the text that [workoutData] gives for key,
         * repeating as long as a marker was found and replaced.
         */
        @JvmStatic
        fun resolveMarkers(context: Context?, text: String?, workoutData: WorkoutData?, json: JSONObject?): String? {
            // Null or empty text is returned unchanged.
            if (TextUtils.isEmpty(text)) {
                return text
            }
            var value: String? = text
            // Only the first marker of each kind is handled per pass; the rest are left to the
            // recursive call below.
            val index = value!!.indexOf("#!MLS#")
            if (index >= 0) {
                try {
                    val left = value.substring(0, index)
                    val right = value.substring(index + 6, value.length)
                    val endIndex = right.indexOf("#!MLS#")
                    // A missing closing marker makes indexOf return -1 and substring throw. That
                    // exception, like a null json, is caught and printed, and the text is kept as
                    // it was.
                    val key = right.substring(0, endIndex)
                    // Missing keys become an empty string. Example: "Do #!MLS#reps#!MLS# reps"
                    // with reps = 12 gives "Do 12 reps".
                    val keyvalue = json!!.optString(key, "")
                    val right2 = right.substring(endIndex + 6, right.length)
                    value = left + keyvalue + right2
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val index2 = value!!.indexOf("#!MLN#")
            if (index2 >= 0) {
                try {
                    val left2 = value.substring(0, index2)
                    val right3 = value.substring(index2 + 6, value.length)
                    val endIndex2 = right3.indexOf("#!MLN#")
                    val key2 = right3.substring(0, endIndex2)
                    val right4 = right3.substring(endIndex2 + 6, right3.length)
                    // A null workoutData or a null result puts an empty string in place of the
                    // marker.
                    val specialstring: String = workoutData?.creatKeyToStringElement(context, key2) ?: ""
                    value = left2 + specialstring + right4
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            var str = value
            // Recursion continues only if this pass changed the text, so an unterminated marker
            // that leaves the text unchanged cannot loop forever; values that themselves contain
            // markers are expanded on the next pass.
            if ((index >= 0 || index2 >= 0) && str != text) {
                str = resolveMarkers(context, str, workoutData, json)
            }
            return str
        }
    }
}
