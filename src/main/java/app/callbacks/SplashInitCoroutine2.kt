/*
 * Runs the splash screen's startup work. It first chooses a wait time from AdConfig3 values, the
 * subscription state and a JSON preference, then schedules handler posts or a background fetch and
 * animates a 0 to 95 progress display over that time. Next it fills the shared InsightStore from
 * cached category JSON and marks region keys that are not yet in the cached config as new. It then
 * starts downloads for categories whose version is higher than the recorded download list. Timing
 * state is written back onto the SplashActivity, and insight state lives in static holders.
 */
package app.callbacks

import android.animation.ValueAnimator
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import android.text.TextUtils
import app.analytics.WorkoutLists
import app.core.FeatureFlags
import app.core.FlagCache
import app.events.TaskRunnable
import app.goods.GoodsConfigLoader
import app.goods.ProductCache
import app.insight.InsightStateJsonMapper
import app.insight.InsightStore
import app.insight.InsightType
import app.insight.InsightVo
import app.log2.SettingsPrefs
import app.util6.AppConfig
import app.util6.AwsDownloadRunnable
import app.util6.DefaultDownloadRunnable
import app.util6.FileUtils
import app.util6.RunnableLaunchContinuation
import org.json.JSONException
import org.json.JSONObject
import ads.AdConfig3
import app.prefs.AppPrefs
import app.subscription.SubscriptionChecker
import app.coroutines.CoroutineLauncher
import app.strings.StringDecoder
import face.yoga.exercise.massage.skincare.activity.SplashActivity
import app.context.AppContextHolder
import java.util.StringTokenizer
import kotlin.concurrent.thread

/**
 * Holds only the activity. Every timing value it works out is stored on that activity, as
 * startTime and animator, so the activity's own code can read it.
 */
class SplashInitCoroutine2(private val activity: SplashActivity) {

    /**
     * Runs on the caller's thread apart from the work it hands to threads, coroutines and handler
     * posts. It builds and starts a ValueAnimator, so the activity's views must already exist.
     */
    fun load() {
        val configInput = AdConfig3.Defaults.create()
        // loadConfig runs only while maxRetries is still -1, so a value that is already loaded is
        // not fetched again.
        if (configInput.maxRetries == -1) {
            configInput.loadConfig(activity)
        }
        // A maxRetries of exactly 1 skips the timed splash and re-sends the activity's message at
        // once. Any other value, including a -1 that loadConfig left unchanged, takes the timed
        // path.
        if (configInput.maxRetries != 1) {
            var duration: Long
            activity.startTime = System.currentTimeMillis()
            val handler = activity.handler
            // TaskRunnable(activity, 4) fires after 1200 ms, whichever timing branch below is
            // chosen.
            handler.postDelayed(TaskRunnable(activity, 4), 1200L)
            val configInput2 = AdConfig3.Defaults.create()
            val subscribed = SubscriptionChecker.isSubscribed(activity)
            // delayMs is loaded only for users who are not subscribed. For subscribers the
            // subscription check alone selects the fixed-wait branch.
            if (!subscribed && configInput2.delayMs == -1) {
                configInput2.loadConfig(activity)
            }
            if (subscribed || configInput2.delayMs == 1) {
                val config2 = AdConfig3.Defaults.create()
                if (config2.timeoutMs == 0) {
                    config2.loadConfig(activity)
                }
                // The wait is one second shorter than timeoutMs. For example, a timeoutMs of 3000
                // gives a 2000 ms post and a 2000 ms animation.
                duration = config2.timeoutMs.toLong() - 1000
                handler.postDelayed(DelayedRunnable(activity, 0), duration)
            } else {
                val configInput3 = AdConfig3.Defaults.create()
                // FlagCache.isEnabled is evaluated before the JSON settings string is read from
                // AppPrefs.
                val prefsVal = if (FlagCache.isEnabled(activity)) {
                    AppPrefs.getString(StringDecoder.decode("", ""), "")
                } else {
                    AppPrefs.getString(StringDecoder.decode("", ""), "")
                }
                // Defaults of enabled and 15 seconds apply when the preference is empty or its
                // JSON cannot be parsed.
                var magicEnabled = true
                var timeoutSeconds = 15
                if (!TextUtils.isEmpty(prefsVal)) {
                    try {
                        val json = JSONObject(prefsVal)
                        magicEnabled = json.optBoolean(StringDecoder.decode("", ""), true)
                        val t = json.optInt(StringDecoder.decode("", ""), 15)
                        // Only a positive value replaces the default, so 0 or a negative number
                        // keeps 15 seconds.
                        if (t > 0) timeoutSeconds = t
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                val targetDelay: Int
                if (magicEnabled) {
                    // The seconds value becomes milliseconds, so the default of 15 gives 15000 ms.
                    targetDelay = timeoutSeconds * 1000
                } else {
                    if (configInput3.timeoutMs == 0) {
                        configInput3.loadConfig(activity)
                    }
                    // When the flag is off, configInput3.timeoutMs is used as it is, without the
                    // one-second cut applied on the subscribed path.
                    targetDelay = configInput3.timeoutMs
                }
                duration = targetDelay.toLong()
                val startTs = System.currentTimeMillis()
                // SplashDelayAction receives both the wait and its start time, so it can measure
                // how much of the wait has already passed.
                val runnable = SplashDelayAction(activity, duration, startTs)
                // The fetch runs on the IO dispatcher inside the activity's lifecycleScope, so it
                // is cancelled when the activity is destroyed.
                activity.lifecycleScope.launch(
                    kotlinx.coroutines.Dispatchers.IO
                ) { FetchAndActivateCoroutine(runnable).run() }
            }

            // ValueAnimator
            val anim = ValueAnimator.ofInt(0, 95)
            // The animation lasts as long as the chosen wait, so the progress bar reaches 95 at
            // about the time the splash ends.
            activity.animator = anim
            activity.animator?.setDuration(duration)
            activity.animator?.addUpdateListener {
                // The listener reads the value back through activity.animator and updates the bar
                // and the text only if those views are non-null.
                val v = activity.animator?.animatedValue as Int
                val pb = activity.progressBar
                if (pb != null) pb.progress = v
                val tv = activity.tvProgress
                if (tv != null) tv.text = v.toString() + ""
            }
            activity.animator?.start()
        } else {
            val messageWhat = activity.messageWhat
            val handler = activity.handler
            // Removing pending messages with this code before sending keeps a single message
            // queued.
            if (handler != null) handler.removeMessages(messageWhat)
            if (handler != null) handler.sendEmptyMessage(messageWhat)
        }

        val insightVariant = ProductCache.randomFlag
        // GoodsConfigLoader runs on its own thread while the rest of load continues.
        thread(block = GoodsConfigLoader())
        val store = InsightStore.holder.getInstance()
        val appContext = AppContextHolder.get()
        // All insight loading and downloading happens only when isEnglish is true for the app
        // context. Otherwise execution goes straight to the final preference comparison.
        if (InsightStore.isEnglish(appContext)) {
            AppContextHolder.get()
            // configValue2 is filled once from AppPrefs, with a decoded default if the stored
            // value is empty, and is then kept in FeatureFlags for later calls.
            if (TextUtils.isEmpty(FeatureFlags.configValue2)) {
                val defaultLanguage = StringDecoder.decode("", "")
                FeatureFlags.configValue2 = AppPrefs.getString(FeatureFlags.CONFIG_KEY_2, defaultLanguage)
                if (TextUtils.isEmpty(FeatureFlags.configValue2)) {
                    FeatureFlags.configValue2 = StringDecoder.decode("", "")
                }
            }
            val langJson = FeatureFlags.configValue2
            try {
                // One try covers all eleven category parses, so the first exception stops the
                // remaining calls.
                val json1 = JSONObject(langJson)
                store.parseCategory(json1, InsightType.RECOMMEND.type)
                store.parseCategory(json1, InsightType.HAIR_CARE.type)
                store.parseCategory(json1, InsightType.MAKEUP.type)
                store.parseCategory(json1, InsightType.FACE_PROBLEM.type)
                store.parseCategory(json1, InsightType.SKIN_CARE.type)
                store.parseCategory(json1, InsightType.HOME_TIPS.type)
                store.parseCategory(json1, InsightType.VITAMINS.type)
                store.parseCategory(json1, InsightType.ACTIVE_INGREDIENTS.type)
                store.parseCategory(json1, InsightType.SEASONS.type)
                store.parseCategory(json1, InsightType.MEWING.type)
                store.parseCategory(json1, InsightType.BEAUTY_INSIGHT.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (TextUtils.isEmpty(FeatureFlags.configValue3)) {
                FlagCache.isEnabled(appContext)
                val defaultRegion = StringDecoder.decode("", "")
                FeatureFlags.configValue3 = AppPrefs.getString(FeatureFlags.CONFIG_KEY_3, defaultRegion)
                if (TextUtils.isEmpty(FeatureFlags.configValue3)) {
                    FeatureFlags.configValue3 = StringDecoder.decode("", "")
                }
            }
            val regionJson = FeatureFlags.configValue3!!
            // An empty insight_config is replaced by "{}" and saved, so the comparison below
            // always has JSON to read.
            var cachedConfig = SettingsPrefs.getStringPref(appContext, "insight_config", "")
            if (TextUtils.isEmpty(cachedConfig)) {
                cachedConfig = "{}"
                SettingsPrefs.putStringPref(appContext, "insight_config", "{}")
            }

            // When the region JSON matches the cached config, items are rebuilt from
            // show_new_insight. For example, {"12":1} gives InsightVo("12", 1).
            if (cachedConfig == regionJson) {
                val cachedInsight = SettingsPrefs.getStringPref(appContext, "show_new_insight", "")
                val items = store.items
                items.clear()
                if (!TextUtils.isEmpty(cachedInsight)) {
                    val jsonObject = JSONObject(cachedInsight)
                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = jsonObject.getInt(key)
                        items.add(InsightVo(key, value))
                    }
                }
            } else {
                try {
                    val json1 = JSONObject(regionJson)
                    val json2 = JSONObject(cachedConfig)
                    val items = store.items
                    val keys = json1.keys()
                    items.clear()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // A region key that is missing from the cached config, or stored there as
                        // -1, is marked new with state 0. For example, cached {"1":3} and region
                        // {"1":4,"2":1} give the single item ("2", 0).
                        if (json2.optInt(key, -1) == -1) {
                            items.add(InsightVo(key, 0))
                        }
                    }
                    // Both preferences are saved together, so a later launch with the same region
                    // JSON takes the cached branch.
                    SettingsPrefs.putStringPref(appContext, "insight_config", regionJson)
                    SettingsPrefs.putStringPref(appContext, "show_new_insight", items.joinToString(prefix = "{", postfix = "}", transform = InsightStateJsonMapper()))
                } catch (e: JSONException) {
                }
            }

            val context = appContext.applicationContext
            // The mode is fixed to AWS_FIREBASE, so only that branch of the when below runs.
            val mode = FileUtils.DownloadSource.AWS_FIREBASE
            try {
                // FileUtils is initialised before the background runner and the downloads use it.
                FileUtils.init(context)
                Thread(BackgroundTaskRunner(context, 4)).start()
                if (!TextUtils.isEmpty(regionJson)) {
                    val existing = HashMap<String, Int>()
                    val listStr = AppConfig.getInstance().getDownloadList(context)
                    // The download list has "#"-separated parts of the form key_version. For
                    // example, "12_3#15_1" gives {12:3, 15:1}, and a part with no underscore is
                    // skipped.
                    val tokenizer = StringTokenizer(listStr, "#")
                    while (tokenizer.hasMoreElements()) {
                        val part = tokenizer.nextElement().toString()
                        // Trailing empty parts are dropped, as String.split does in Java
                        val sub = part.split("_").dropLastWhile { it.isEmpty() }
                        if (sub.size > 1) {
                            // A version that is not a number throws here, and the outer catch then
                            // abandons every download.
                            existing[sub[0]] = Integer.parseInt(sub[1])
                        }
                    }
                    val updates = HashMap<String, Int>()
                    val json = JSONObject(regionJson)
                    val keys = json.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // A missing version reads as 0 through optInt.
                        val ver = json.optInt(key)
                        val cachedVer = existing[key]
                        // A key never downloaded is queued. A cached version lower than the region
                        // version is queued as an update, and an equal or higher cached version is
                        // skipped.
                        if (cachedVer == null) {
                            updates[key] = ver
                            android.util.Log.d("InsightUtil", "new Download $key" + "_" + ver)
                        } else if (cachedVer < ver) {
                            updates[key] = ver
                            android.util.Log.d("InsightUtil", key + " update from " + existing[key] + "" + ver)
                        }
                    }
                    val keysToUpdate = updates.keys
                    // The shared download counter is reset to 0 before any download is launched.
                    FileUtils.counter.set(0)
                    if (keysToUpdate.isEmpty()) {
                        android.util.Log.d("InsightUtil", "no need to download")
                    } else {
                        android.util.Log.d("InsightUtil", "need to download size=" + keysToUpdate.size)
                    }
                    for (k in keysToUpdate) {
                        // Keys must be integer strings. A non-numeric key throws and stops the
                        // remaining launches.
                        val catId = Integer.parseInt(k)
                        val ver = updates[k]!!
                        when (mode) {
                            FileUtils.DownloadSource.FIREBASE_AWS -> {
                                FileUtils.download(context, catId, ver, true)
                            }
                            FileUtils.DownloadSource.AWS_FIREBASE -> {
                                // Each download runs in a new CoroutineScope on
                                // Dispatchers.Default, so it is not tied to the activity's
                                // lifecycle.
                                CoroutineLauncher.launch(kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default), null, null, RunnableLaunchContinuation(AwsDownloadRunnable(context, catId, ver), null), 3)
                            }
                            FileUtils.DownloadSource.FIREBASE -> {
                                FileUtils.download(context, catId, ver, false)
                            }
                            else -> {
                                CoroutineLauncher.launch(kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default), null, null, RunnableLaunchContinuation(DefaultDownloadRunnable(context, catId, ver), null), 3)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val list = WorkoutLists.workoutIds
        val keyPrimary = FeatureFlags.CONFIG_KEY_5
        var equals: Boolean
        // The stored value is read and compared while holding the FeatureFlags class lock.
        synchronized(FeatureFlags::class.java) {
            val cached = AppPrefs.getString(FeatureFlags.CONFIG_KEY_6, "")
            equals = StringDecoder.decode("", "").equals(cached)
        }
        // The comparison result is saved and notified on every call, whether or not the insight
        // branch ran.
        SettingsPrefs.putBooleanAndNotify(AppContextHolder.get(), StringDecoder.decode("", ""), equals)
    }
}
