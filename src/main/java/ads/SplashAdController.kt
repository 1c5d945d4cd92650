/*
 * Runs a timed attempt to load and report a reward video ad, and falls back to showing an ad
 * through EndAdLoader under a second timer when that attempt fails or runs out of time.
 * requestAndShow stores the activity and checks connectivity. It then installs a result callback
 * on the shared PhotoAnalysisHelper and arms timer message 100. Next it either reports an ad that
 * is already loaded or builds a waterfall request and loads it through a new AdSession. The
 * handler, the helper callback and scheduleTimeout share the timedOut and finished flags, and
 * every outcome reaches the caller through Callback2. showAd later displays the loaded ad, and
 * destroy detaches the listeners and drops the activity.
 */
package ads

import app.adsource.VideoSource as AdLabel
import adunit.AdPosition
import app.adsource.VideoId as DownloadReceiver
import app.adsource.RewardedId as RewardUnitPath
import base.BaseActivity
import app.subscription.SubscriptionChecker
import app.callback.CollectionToggleListener
import locale.CountryUtils
import app.log.Logger2
import app.account.VideoAccountRef as AdNetworkConfig
import app.util4.NetworkChecker
import app.prefs.AppPrefs
import request.RequestList
import app.adsession.AdSession
import app.adsettings.AdLoadOptions
import app.log2.AlarmSettings
import app.log2.FeatureChecker
import app.strings.StringDecoder.decodeString
import app.core.AppUtils
import app.core.FeatureFlags
import app.core.FlagCache
import app.audio.AdWaterfallHelper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View

import org.json.JSONObject

class SplashAdController {

    // Message 100 ends the wait for the reward video, 101 the wait for the fallback ad.
    val timeoutHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 100) {
                Logger2.log(decodeString("", ""), decodeString("", ""))
                // From here on, a late onLoadResult is ignored, because the fallback path has
                // already started.
                timedOut = true
                scheduleTimeout()
            } else if (msg.what == 101) {
                Logger2.log(decodeString("", ""), decodeString("", ""))
                // Once the fallback wait ends, the listener receives onLoaded and then onTimeout.
                finished = true
                listener?.let {
                    it.onLoaded()
                    listener!!.onTimeout()
                }
            }
        }
    }
    var listener: Callback2? = null
    var activity: Activity? = null

    /**
     * Set only by an expired message 100 and cleared at the start of each full request.
     */
    var timedOut = false
    /**
     * Cleared whenever scheduleTimeout starts a fallback and set when message 101 fires.
     */
    var finished = false

    companion object {
        init {
            decodeString("", "")
        }
    }

    /**
     * Without an activity, it only reports onResult(false). Otherwise it reuses or creates the
     * EndAdLoader singleton, binds an AppCoreEvents for this controller, shows it and arms message
     * 101. It is reached from the expired reward timer, from a failed load and from the
     * feature-flag shortcut.
     */
    fun scheduleTimeout() {
        if (this.activity != null) {
            if (EndAdLoader.instance == null) {
                EndAdLoader.instance = EndAdLoader()
            }
            val loader = EndAdLoader.instance!!
            loader.eventListener = AppCoreEvents(this)
            if (EndAdLoader.instance == null) {
                EndAdLoader.instance = EndAdLoader()
            }
            EndAdLoader.instance!!.show(this.activity!!)
            finished = false

            val handler = timeoutHandler
            val config = AppPrefs.getString(decodeString("", ""), "")
            // If the stored JSON gives 0, a negative number, nothing, or is unparseable, the wait
            // stays at 10 s. A configured 8 gives 8000 ms.
            var seconds = 10
            try {
                if (!TextUtils.isEmpty(config)) {
                    val configured = JSONObject(config).optInt(decodeString("", ""), 10)
                    if (configured > 0) seconds = configured
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            handler.sendEmptyMessageDelayed(101, (seconds * 1000).toLong())
        } else if (listener != null) {
            listener!!.onResult(false)
        }
    }

    fun requestAndShow(activity: Activity?, view: View?, time: Long) {
        if (activity != null) {
            this.activity = activity
            if (listener != null) {
                // Fires before the connectivity check, so the listener hears it even when the
                // request stops right away.
                listener!!.onComplete()
            }

            if (!NetworkChecker.isConnected(activity)) {
                if (view != null) {
                    AppUtils.showSnackbar(view, activity.getString(2132018114))
                }
                if (listener != null) {
                    listener!!.onResult(false)
                }
                return
            }

            // Replaces any callback already on the shared helper. destroy clears it again.
            PhotoAnalysisHelper.getInstance().callback = object : PhotoAnalysisHelper.Callback {
                override fun onLoadResult(loaded: Boolean) {
                    if (timedOut) return

                    // Cancelling message 100 stops a result that has already arrived from also
                    // triggering the timeout fallback.
                    timeoutHandler.removeMessages(100)

                    if (!loaded) {
                        Logger2.log(decodeString("", ""), decodeString("", ""))
                        scheduleTimeout()
                    } else if (listener != null) {
                        listener!!.onResult(true)
                    }
                }
            }

            // When both checks pass, no reward ad is requested and the fallback starts at once.
            // timedOut is not reset on this path.
            if (FeatureChecker.isFeatureOn(activity, decodeString("", "")) && FlagCache.isEnabled(activity)) {
                Logger2.log(decodeString("", ""), decodeString("", ""))
                scheduleTimeout()
                return
            }

            // Cleared so a timeout left over from an earlier attempt cannot suppress this
            // attempt's result.
            timedOut = false
            val handler = timeoutHandler
            val config = AppPrefs.getString(decodeString("", ""), "")
            // Parsed like the fallback wait but with a 30 s default. A configured 45 arms message
            // 100 after 45000 ms.
            var seconds = 30
            try {
                if (!TextUtils.isEmpty(config)) {
                    val configured = JSONObject(config).optInt(decodeString("", ""), 30)
                    if (configured > 0) seconds = configured
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            handler.sendEmptyMessageDelayed(100, (seconds * 1000).toLong())

            val helper = PhotoAnalysisHelper.getInstance()
            val placement = AdIds.placement

            // Subscribed users, or an unset primary flag, go to the else branch. There the helper
            // callback receives false, which leads to scheduleTimeout.
            if (!SubscriptionChecker.isSubscribed(activity) && FeatureFlags.isPrimaryFlagSet(activity)) {
                // showAd sets needsReset after a successful show, so the ad already shown is
                // discarded before isLoaded is checked.
                if (helper.needsReset) {
                    decodeString("", "")
                    decodeString("", "")
                    helper.resetAd(activity)
                    helper.needsReset = false
                }

                // An ad that is already loaded is reported through the callback. The callback
                // cancels message 100 and calls onResult(true).
                if (helper.isLoaded(activity)) {
                    decodeString("", "")
                    decodeString("", "")
                    val callback = helper.callback
                    callback?.onLoadResult(true)
                } else {
                    // A cached ad older than its lifetime is dropped before loading again
                    if (helper.lastLoadTime != 0L &&
                        System.currentTimeMillis() - helper.lastLoadTime > AdConfig2.getExpiryMillis(activity)) {
                        decodeString("", "")
                        decodeString("", "")
                        // For example, with a 3,600,000 ms lifetime, an ad requested 3,600,001 ms
                        // ago is reset. A lastLoadTime of 0 skips this check.
                        helper.resetAd(activity)
                    }

                    val requestList = RequestList(PhotoAnalysisTask(helper, activity))
                    decodeString("", "")
                    decodeString("", "")

                    // Stamped when the request starts rather than when it completes, so the expiry
                    // check measures from this moment.
                    helper.lastLoadTime = System.currentTimeMillis()
                    val adSession = AdSession()
                    helper.session = adSession
                    helper.loading = false

                    val adId = AdIds.sessionId()
                    val alarmSettings = AlarmSettings.get()
                    val isNewUser = alarmSettings.isNewUser
                    val countryCode = CountryUtils.getCountryCode(activity)

                    // The variant depends on whether a country code was found and whether the user
                    // is new. For example, a non-empty code with a new user selects
                    // R_V_VideoNewUserTest_B. An empty code selects one of the _Mg_ positions,
                    // which pass null instead of a DownloadReceiver.
                    requestList.addAll(
                        if (countryCode != "") {
                            if (isNewUser) {
                                AdWaterfallHelper.buildVideoRequest(activity, adId, AdPosition("R_V_VideoNewUserTest_B"), AdLabel(""), AdLabel(""), AdLabel(""), RewardUnitPath("YOUR_REWARD_NEW_USER_AD_UNIT_ID"), DownloadReceiver(""), AdNetworkConfig(""))
                            } else {
                                AdWaterfallHelper.buildVideoRequest(activity, adId, AdPosition("R_V_VideoTest_B"), AdLabel(""), AdLabel(""), AdLabel(""), RewardUnitPath(""), DownloadReceiver(""), AdNetworkConfig(""))
                            }
                        } else {
                            if (isNewUser) {
                                AdWaterfallHelper.buildVideoRequest(activity, adId, AdPosition("R_V_VideoNewUserTest_Mg_B"), AdLabel(""), AdLabel(""), AdLabel(""), RewardUnitPath("YOUR_REWARD_NEW_USER_MG_AD_UNIT_ID"), null, AdNetworkConfig(""))
                            } else {
                                AdWaterfallHelper.buildVideoRequest(activity, adId, AdPosition("R_V_VideoTest_Mg_B"), AdLabel(""), AdLabel(""), AdLabel(""), RewardUnitPath(""), null, AdNetworkConfig(""))
                            }
                        }
                    )

                    val adConfig = AdLoadOptions.forContext(activity)
                    adSession.load(activity, requestList, adConfig)
                }
            } else {
                decodeString("", "")
                decodeString("", "")
                val callback = helper.callback
                callback?.onLoadResult(false)
            }
        }
    }

    /**
     * Clears the listeners on the EndAdLoader singleton and on the shared helper, creating the
     * loader first if needed. It also resets the helper's ad, so the singletons no longer point at
     * this controller or its activity.
     */
    fun destroy(activity: BaseActivity?) {
        if (EndAdLoader.instance == null) {
            EndAdLoader.instance = EndAdLoader()
        }
        val loader = EndAdLoader.instance!!
        loader.eventListener = null

        PhotoAnalysisHelper.getInstance().callback = null
        val helper = PhotoAnalysisHelper.getInstance()
        helper.resetAd(activity)
        helper.callback = null

        this.activity = null
        listener = null
    }

    /**
     * In the shown flow, onComplete fires when a request starts, and onResult carries the
     * reward-load outcome or a failure. onLoaded followed by onTimeout ends the fallback wait, and
     * onLoaded alone answers showAd for subscribers.
     */
    interface Callback2 {
        fun onStart()
        fun onTimeout()
        fun onComplete()
        fun onLoaded()
        fun onResult(success: Boolean)
    }

    /**
     * Subscribers get only onLoaded. For everyone else, CollectionToggleListener receives whether
     * the ad was shown. It receives false when there is no stored activity, no loaded ad, or an ad
     * already marked for reset, which is also discarded.
     */
    fun showAd(activity: Activity?) {
        if (SubscriptionChecker.isSubscribed(activity)) {
            Logger2.log(decodeString("", ""), decodeString("", ""))
            listener?.onLoaded()
            return
        }

        val helper = PhotoAnalysisHelper.getInstance()
        val currentActivity = this.activity
        val toggleListener = CollectionToggleListener(this)

        if (currentActivity == null) {
            decodeString("", "")
            decodeString("", "")
            toggleListener.updateCollection(false)
        } else if (!helper.isLoaded(currentActivity)) {
            decodeString("", "")
            decodeString("", "")
            toggleListener.updateCollection(false)
        } else if (helper.needsReset) {
            decodeString("", "")
            decodeString("", "")
            toggleListener.updateCollection(false)
            helper.resetAd(currentActivity)
        } else {
            val isReady = helper.session!!.show(currentActivity)
            if (isReady) {
                // Marks the shown ad as used, so the next request or showAd discards it instead of
                // showing it again. readyTime is cleared as well.
                helper.needsReset = true
                helper.readyTime = 0L
                decodeString("", "")
                decodeString("", "")
            } else {
                decodeString("", "")
                decodeString("", "")
            }
            toggleListener.updateCollection(isReady)
        }
    }
}
