/*
 * Holds one untyped target whose type depends on the constructor used, and each group of methods
 * casts it to the type it expects, so a caller must call only the methods that match its
 * constructor or the cast throws. Built from an EventStoreConfig, the target is a settings JSON
 * file in the config's directory, which loadCachedSettings reads. Built from a zzau, the zzgdj
 * overrides zza and zzb report a failed or successful webview initialization through zzaa.d and
 * may retry it. Built from an UnLockAdActivity, onAdClosed and onAdRewarded update the activity's
 * state and views after an ad ends.
 */
package settings.cache

import android.util.Log
import android.util.Pair
import android.view.View

import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa
import com.google.android.gms.ads.nonagon.signalgeneration.zzau
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk
import com.google.android.gms.internal.ads.zzbde
import com.google.android.gms.internal.ads.zzgdj

import app.eventstore.EventStoreConfig

import app.unlock.UnlockLog as WatchAdLogger

import app.strings.StringDecoder

import workout.database.StreamUtils

import app.context.AppContextHolder
import app.core.EventLogger

import face.yoga.exercise.massage.skincare.activity.UnLockAdActivity

import java.io.File
import java.io.FileInputStream

import org.json.JSONObject

class SettingsCacheLoader  : zzgdj{
    // Settings cache file, unlock activity or signal generator, depending on the constructor used.
    @JvmField val target: Any

    constructor(config: EventStoreConfig)  {
        // Only the File object is created here; the file need not exist until loadCachedSettings
        // checks for it.
        this.target = File(config.dir, "com.crashlytics.settings.json")
    }
    constructor(signalGenerator: zzau)  {
        this.target = signalGenerator
    }
    constructor(activity: UnLockAdActivity)  {
        this.target = activity
    }

    /**
     * Logs the throwable and sends an "sgf" event carrying its message and the current value of C,
     * then decides whether to call r0 again.
     */
    override fun zza(th: Throwable) {
        zzv.D.h.zzw(th, "SignalGeneratorImpl.initializeWebViewForSignalCollection")
        val signalGenerator = this.target as zzau
        zzaa.d(
            signalGenerator.k, "sgf",
            Pair("sgf_reason", th.message),
            Pair("se", "query_g"),
            Pair("ad_format", AdFormat.BANNER.name),
            Pair("rtype", 6.toString()),
            Pair("scar", "true"),
            Pair("sgi_rn", signalGenerator.C.get().toString())
        )

        zzo.e("Failed to initialize webview for loading SDKCore. ", th)
        // Retry the webview initialization while the retry budget allows it.
        if ((zzbd.d.c.zzb(zzbde.zzkf) as Boolean) && !signalGenerator.B.get() && signalGenerator.C.getAndIncrement() < (zzbd.d.c.zzb(zzbde.zzkg) as Int)) {
            // The && chain short-circuits, so C is incremented only when the zzkf flag is on and B
            // is false; with a zzkg limit of 3 and C at 0, failures seen at C values 0, 1 and 2
            // call r0, and the next failure does not.
            signalGenerator.r0()
        }
    }

    /**
     * Casts obj to zzbk, so any other value throws; when the zzkf flag is off it returns after
     * logging and records nothing.
     */
    override fun zzb(obj: Any?) {
        obj as zzbk
        zzo.b("Initialized webview successfully for SDKCore.")
        if (!(zzbd.d.c.zzb(zzbde.zzkf) as Boolean)) {
            return
        }
        val signalGenerator = this.target as zzau
        zzaa.d(
            signalGenerator.k, "sgs",
            Pair("se", "query_g"),
            Pair("ad_format", AdFormat.BANNER.name),
            Pair("rtype", 6.toString()),
            Pair("scar", "true"),
            Pair("sgi_rn", signalGenerator.C.get().toString())
        )
        // Once B is true, the retry check in zza is false, so a failure that follows a success
        // does not call r0.
        signalGenerator.B.set(true)
    }

    /**
     * Does nothing once the activity is destroyed; only a pendingResult of false is reset to null
     * and logged, so a second close does not log again, while the view and dialog steps run either
     * way.
     */
    fun onAdClosed() {
        val activity: UnLockAdActivity = target as UnLockAdActivity
        if (activity.isActivityDestroyed()) return
        if (activity.pendingResult == false) {
            activity.pendingResult = null
            EventLogger.logEvent(AppContextHolder.getContext(), StringDecoder.decode("", ""), activity.getLogTag())
        }
        activity.rootView?.visibility = View.VISIBLE
        activity.dismissDialog()
    }

    /**
     * Returns the parsed JSON, or null when the file is missing or reading, parsing or the cast
     * throws; errors are logged, never rethrown.
     */
    fun loadCachedSettings(): JSONObject? {
        // Level 3 is Log.DEBUG, so the debug line is written only when debug logging is enabled
        // for the tag.
        val stackTag = Log.isLoggable("FirebaseCrashlytics", 3)
        var errorMessage: String? = "Checking for cached settings..."
        if (true == stackTag) {
            Log.d("FirebaseCrashlytics", errorMessage, null)
        }
        var jSONObject: JSONObject? = null
        var fileInputStream: FileInputStream? = null
        try {
            // The cast sits inside the try, so a target that is not a File is caught, logged and
            // yields null.
            val settingsFile = (target as File)
            if (settingsFile.exists()) {
                fileInputStream = FileInputStream(settingsFile)
                val fileContents = StreamUtils.readStream(fileInputStream)
                jSONObject = JSONObject(fileContents)
            } else {
                errorMessage = "Settings file does not exist."
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", errorMessage, null)
                }
            }
        } catch (ex: Exception) {
            errorMessage = "Failed to fetch cached settings"
            Log.e("FirebaseCrashlytics", errorMessage, ex)
        } finally {
            errorMessage = "Error while closing settings cache file."
            // Runs on every path, including when fileInputStream is still null because the file
            // did not exist or opening it failed.
            StreamUtils.closeSafely(fileInputStream, errorMessage)
        }
        return jSONObject
    }
    /**
     * Setting pendingResult to true means a later onAdClosed skips its logging branch.
     */
    fun onAdRewarded() {
        val activity: UnLockAdActivity = target as UnLockAdActivity
        if (activity.isActivityDestroyed()) return
        activity.pendingResult = true
        activity.dismissDialog()
        EventLogger.logEvent(AppContextHolder.getContext(), StringDecoder.decode("", ""), activity.getLogTag())

        activity.unlockData?.also {
            val index = activity.requestCode
            // level goes up by one on each reward; the extra log line is written only when
            // requestCode is 2111.
            it.level++
            if (index == 2111) {
                WatchAdLogger.log(it, " setWatchAdCount = ${it.level}")
            }
        }
        activity.rootView?.visibility = View.VISIBLE
        val unlockData = activity.unlockData

        // A level of 0 before this reward becomes 1 and keeps the activity open with refreshed
        // views; a level of 1 becomes 2 and finishes with result 11113, as does a missing
        // unlockData.
        if (unlockData != null && unlockData.level == 1) {
            activity.refreshViews()
        } else {
            activity.setResult(11113)
            activity.finish()
        }
    }
}
