/*
 * Builds ordered lists of ad entries (waterfalls) for banner, interstitial, native and video
 * placements and hands each list to AdRequestQueue under a key derived from an order string. Each
 * builder first appends entries in tiers tagged "h", "m" and "r" from the supplied sources and
 * IDs. It then lets four parsers add entries driven by the order string, and clears the list when
 * ads are blocked and no placement key was given. Interstitial and video compute the order string
 * from a JSON config in AppPrefs, with a fixed default as fallback, while banner and native read a
 * stored server order. The object also holds the flag that enqueueCacheTask copies into audio
 * parameters before playing a cached file through SoundChannelPlayer.
 */
package app.audio

import app.account.AccountRef
import app.account.VideoAccountRef
import app.prefs.AppPrefs
import model.AdEntry
import model.AdParams
import app.adfilter.AdSourceFilter
import app.adrequest.AdRequestQueue
import app.adrequest.AdRequestResult
import app.ads.AdGate
import adunit.AdPosition
import app.adsource.BannerId
import app.adsource.BannerSource
import app.adsource.InterstitialAltId
import app.adsource.InterstitialId
import app.adsource.InterstitialSource
import app.adsource.NativeChoice
import app.adsource.NativeId
import app.adsource.NativeSource
import app.adsource.RewardedId
import app.adsource.RewardedSource
import app.adsource.VideoId
import app.adsource.VideoSource
import app.animation.AnimationCallback
import app.extraads.ExtraAdSources
import app.nativead.NativeAdTypes
import app.ads2.AdJsonParser
import app.ads2.VkAdapters
import app.audio2.AudioFileUtil
import app.audio2.AudioPrefs
import app.audio2.StringConsumer
import app.cosmetic.model.IntHolder
import app.media.cache.MediaCacheUtils
import com.obrobex.admob.AdType
import app.strings.StringCodec
import app.selection.SelectionListener
import app.tts.AudioParams
import app.tts.TtsRequest
import adloader.AdListParser
import ads.inmobi.InMobiInitializer
import com.obrobex.admob.ActionHost
import com.obrobex.admob.AdUnitParser
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import java.util.Random
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import org.json.JSONArray
import org.json.JSONObject

object AdWaterfallHelper {

    /**
     * JvmField exposes this as a plain static field to Java callers; enqueueCacheTask copies it
     * into AudioParams.isAudioMan, and isMaleVoice reads and writes it.
     */
    @JvmField
    var enabled: Boolean = true

    /** Whether the recorded voice is the male one (the same flag as [enabled]). */
    var isMaleVoice: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    /**
     * Identical references, including two nulls, return 0 before anything is dereferenced;
     * otherwise the result is whatever first.compareTo(second) returns.
     */
    @JvmStatic fun <T : Comparable<T>> compareNullSafe(first: T?, second: T?): Int {
        if (first === second) return 0
        return first!!.compareTo(second!!)
    }

    /**
     * Both DurationUnits are mapped to java.util.concurrent.TimeUnit and converted with
     * TimeUnit.convert, which truncates toward zero and saturates on overflow; for example 1500
     * MILLISECONDS to SECONDS gives 1.
     */
    @JvmStatic fun convertTimeUnit(dTimeUnit: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long
    = targetUnit.toTimeUnit().convert(dTimeUnit, sourceUnit.toTimeUnit())

    /**
     * The list is filled in a fixed order: high sources, mid sources, then the "r" tier (account
     * entry, rewarded entry, RnR sources, adapter entry), then the parser-driven entries. The
     * returned result pairs an empty JSONArray with the same list that was enqueued.
     */
    @JvmStatic fun buildBannerRequest(
        activity: Activity, placementKey: String?, adPositionEnum: AdPosition,
        bannerSourceHigh: BannerSource, bannerSourceMid: BannerSource, bannerSourceRnR: BannerSource,
        rewardedSource: RewardedSource?, bannerKdeps: BannerId?, bannerKjcs: SelectionListener,
    ): AdRequestResult {
        var layoutId: IntHolder = IntHolder()

        val adEntries: ArrayList<AdEntry> = ArrayList()

        ActionHost.addBannerSources(adEntries, bannerSourceHigh, "h")
        ActionHost.addBannerSources(adEntries, bannerSourceMid, "m")

        // The cast throws ClassCastException when owner is not a String; an empty string skips the
        // account entry.
        val accountId = bannerKjcs.owner as String
        if (accountId.isNotEmpty()) {
            val adParams = AdParams(accountId)
            adParams.bundle.putString("account_id", "YOUR_ACCOUNT_ID")
            adEntries.add(AdEntry(InMobiInitializer.bannerClassName, "r", adParams))
        }

        if (rewardedSource != null && !TextUtils.isEmpty(rewardedSource.adId))
            adEntries.add(AdEntry(AdType.rewarded, "r", AdParams(rewardedSource.adId)))
        ActionHost.addBannerSources(adEntries, bannerSourceRnR, "r")

        if (bannerKdeps != null && !TextUtils.isEmpty(bannerKdeps.adId)) {
            adEntries.add(AdEntry(VkAdapters.bannerClassName, "r", AdParams(bannerKdeps.adId)))
        }

        // The same stored order string for this position feeds all four parsers and also becomes
        // the queue key.
        var wfString = AppPrefs.getServerOrder(activity, adPositionEnum.key)
        AdJsonParser.parseAdPlacements(adEntries, wfString, null)
        AdUnitParser.parseAdUnits(adEntries, wfString, layoutId, null)
        AdListParser.addAdsFromJson(activity, adEntries, wfString, layoutId, null)
        ExtraAdSources.addExtraAds(adEntries, wfString, null)

        val parsedAdsJsonArray = JSONArray()
        // Without a placement key, the list is cleared when AdGate reports ads blocked, so an
        // empty list is still enqueued under the bare order string. With a key, the list is
        // enqueued unfiltered under StringCodec.combine(placementKey, wfString).
        if (placementKey.isNullOrEmpty()) {
            if (AdGate.isAdsBlocked(activity))
                adEntries.clear()
            AdRequestQueue.enqueueBanner(wfString, adEntries)
        } else {
            AdRequestQueue.enqueueBanner(StringCodec.combine(placementKey, wfString), adEntries)
        }

        return AdRequestResult(parsedAdsJsonArray, adEntries)
    }

    /**
     * Same tiered structure as the banner builder. interstitialKdeps is non-null, so its entry
     * depends only on a non-empty adId and carries the position key in its bundle. The returned
     * list is the same instance that was enqueued.
     */
    @JvmStatic fun buildInterstitialRequest(
        activity: Activity, placementKey: String?, adPositionEnum: AdPosition,
        interSourceHigh: InterstitialSource, interSourceMid: InterstitialSource, interSourceRnR: InterstitialSource,
        interstitialKdeps: InterstitialId, interstitialKjcs: InterstitialAltId?, inAdBoolDecider: AccountRef,
    ): ArrayList<AdEntry> {
        var layoutId: IntHolder = IntHolder()

        val adEntries: ArrayList<AdEntry> = ArrayList()

        ActionHost.addInterstitialSources(adEntries, interSourceHigh, "h", adPositionEnum)
        ActionHost.addInterstitialSources(adEntries, interSourceMid, "m", adPositionEnum)

        if (interstitialKjcs != null && !TextUtils.isEmpty(interstitialKjcs.adId)) {
            adEntries.add(AdEntry(VkAdapters.interstitialClassName, "r", AdParams(interstitialKjcs.adId)))
        }

        var accountId = inAdBoolDecider.accountId
        if (accountId.isNotEmpty()) {
            val adParams = AdParams(accountId)
            adParams.bundle.putString("account_id", "YOUR_ACCOUNT_ID")
            adEntries.add(AdEntry(InMobiInitializer.interstitialClassName, "r", adParams))
        }

        if (!TextUtils.isEmpty(interstitialKdeps.adId)) {
            val adParams = AdParams(interstitialKdeps.adId)
            adParams.bundle.putString("ad_position_key", adPositionEnum.key)
            adEntries.add(AdEntry(AdType.interstitial, "r", adParams))
        }
        ActionHost.addInterstitialSources(adEntries, interSourceRnR, "r", adPositionEnum)

        val adPositionKey = adPositionEnum.key
        // The config is expected to be a JSON object mapping position keys to JSON-array strings
        // of source names.
        val adConfig = AppPrefs.getAdConfig(activity)

        val wfString: String = run {
            if (adConfig != "") {
                try {
                    val configJson = JSONObject(adConfig)
                    // An empty or unknown position key falls back to "AD_INTERSTITIAL"; if that
                    // key is also absent, control drops to the default order below.
                    val orderKey =
                        if (adPositionKey == "" || !configJson.has(adPositionKey)) "AD_INTERSTITIAL" else adPositionKey
                    if (configJson.has(orderKey)) {
                        val orderArray = JSONArray(configJson.getString(orderKey))
                        val filteredArray = JSONArray()
                        // Each item has its own try, so a malformed entry is skipped without
                        // discarding the rest of the array.
                        for (i in 0 until orderArray.length()) {
                            try {
                                val item = orderArray.getString(i)
                                if (item.contains(":")) {
                                    // "name:percent" entries are kept with the given chance
                                    val parts = TextUtils.split(item, ":")
                                    // Random().nextInt(100) + 1 rolls 1 to 100. For an item
                                    // "x:30", "x" is kept when the roll is 30 or less, about 30%
                                    // of the time; a percent of 0 is never kept and 100 or more is
                                    // always kept. A missing or non-numeric percent throws and the
                                    // item is dropped.
                                    val percent = Integer.parseInt(parts[1].trim())
                                    if (Random().nextInt(100) + 1 <= percent) {
                                        filteredArray.put(parts[0].trim())
                                    }
                                } else if (AdSourceFilter.isSourceEnabled(activity, orderKey, item)) {
                                    filteredArray.put(item)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // return@run leaves only the run block, yielding the filtered array as a
                        // string; a config that fails to parse as a whole falls through to the
                        // default order.
                        return@run filteredArray.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The fallback order is fixed, with "vk" placed first only when the device language is
            // "ru".
            val defaultOrder = JSONArray()
            try {
                // Reading the locale is wrapped separately, so a failure there still produces the
                // remaining default entries.
                if (activity.resources.configuration.locale.language == "ru") {
                    defaultOrder.put("vk")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            defaultOrder.put("a-i-h")
            defaultOrder.put("f-i-h")
            defaultOrder.put("a-i-m")
            defaultOrder.put("a-i-r")
            defaultOrder.put("f-i-r")
            defaultOrder.toString()
        }

        AdJsonParser.parseAdPlacements(adEntries, wfString, null)
        // Unlike the banner pass, AdUnitParser and AdListParser receive the ad position here.
        AdUnitParser.parseAdUnits(adEntries, wfString, layoutId, adPositionEnum)
        AdListParser.addAdsFromJson(activity, adEntries, wfString, layoutId, adPositionEnum)
        ExtraAdSources.addExtraAds(adEntries, wfString, null)

        if (placementKey.isNullOrEmpty()) {
            if (AdGate.isAdsBlocked(activity))
                adEntries.clear()
            AdRequestQueue.enqueueInterstitial(wfString, adEntries)
        } else {
            AdRequestQueue.enqueueInterstitial(StringCodec.combine(placementKey, wfString), adEntries)
        }

        return adEntries
    }

    /**
     * layoutId is copied into a holder that every native entry and parser shares; a value of 0
     * means no "layout_id" is put into any bundle. The adapter entry gets ad_choices_position 0
     * and the nativeKdeps entry gets 1.
     */
    @JvmStatic fun buildNativeRequest(
        activity: Activity, layoutId: Int, placementKey: String?, adPositionEnum: AdPosition,
        nativeSourceHigh: NativeSource, nativeSourceMid: NativeSource, nativeSourceRnR: NativeSource,
        nativeKdeps: NativeChoice, nativeKjcs: NativeId?, inAdBoolDecider: AccountRef,
    ): AdRequestResult {
        var layoutHolder: IntHolder = IntHolder()
        layoutHolder.value = layoutId

        val adEntries: ArrayList<AdEntry> = ArrayList()

        ActionHost.addNativeSources(adEntries, nativeSourceHigh, "h", layoutHolder)
        ActionHost.addNativeSources(adEntries, nativeSourceMid, "m", layoutHolder)

        if (nativeKjcs != null && !TextUtils.isEmpty(nativeKjcs.adId)) {
            val adParams = AdParams(nativeKjcs.adId)
            if (layoutHolder.value != 0)
                adParams.bundle.putInt("layout_id", layoutHolder.value)
            adParams.bundle.putInt("ad_choices_position", 0)
            adEntries.add(AdEntry(VkAdapters.nativeBannerVideoClassName, "r", adParams))
        }

        // Throws ClassCastException if accountId is not a String; an empty id adds no account
        // entry.
        var accountId = inAdBoolDecider.accountId as String
        if (accountId.isNotEmpty()) {
            val adParams = AdParams(accountId)
            adParams.bundle.putString("account_id", "YOUR_ACCOUNT_ID")
            if (layoutHolder.value != 0)
                adParams.bundle.putInt("layout_id", layoutHolder.value)
            adEntries.add(AdEntry(InMobiInitializer.nativeBannerClassName, "r", adParams))
        }

        if (!TextUtils.isEmpty(nativeKdeps.adId)) {
            val adParams = AdParams(nativeKdeps.adId)
            if (layoutHolder.value != 0)
                adParams.bundle.putInt("layout_id", layoutHolder.value)
            adParams.bundle.putInt("ad_choices_position", 1)
            adEntries.add(AdEntry(AdType.nativeAd, "r", adParams))
        }
        ActionHost.addNativeSources(adEntries, nativeSourceRnR, "r", layoutHolder)

        var wfString = AppPrefs.getServerOrder(activity, adPositionEnum.key)
        // The holder is passed here and to the later parsers, so the final entry below reads its
        // value after they have run.
        AdJsonParser.parseAdPlacements(
            adEntries, wfString,
            layoutHolder
        )
        AdUnitParser.parseAdUnits(adEntries, wfString, layoutHolder, null)
        AdListParser.addAdsFromJson(activity, adEntries, wfString, layoutHolder, null)
        ExtraAdSources.addExtraAds(adEntries, wfString, layoutHolder)

        // A final "n"-tier entry with an empty ad id is always appended after the parsers, so the
        // list ends with it unless the blocked check clears everything.
        val adParams = AdParams("")
        if (layoutHolder.value != 0)
            adParams.bundle.putInt("layout_id", layoutHolder.value)
        adEntries.add(AdEntry(NativeAdTypes.adType, "n", adParams))

        val parsedAdsJsonArray = JSONArray()
        if (placementKey.isNullOrEmpty()) {
            if (AdGate.isAdsBlocked(activity))
                adEntries.clear()
            // Native lists go through enqueueBanner, sharing the banner queue rather than a
            // separate native one.
            AdRequestQueue.enqueueBanner(wfString, adEntries)
        } else {
            AdRequestQueue.enqueueBanner(StringCodec.combine(placementKey, wfString), adEntries)
        }

        return AdRequestResult(parsedAdsJsonArray, adEntries)
    }

    /**
     * Mirrors buildInterstitialRequest, but the config fallback key is "AD_VIDEO", it uses a
     * different default order, and it needs only a Context.
     */
    @JvmStatic fun buildVideoRequest(
        context: Context, placementKey: String?, adPositionEnum: AdPosition,
        videoSourceHigh: VideoSource, videoSourceMid: VideoSource, videoSourceRnR: VideoSource,
        rewardedVideo: RewardedId, videoKdeps: VideoId?, videoKjcs: VideoAccountRef,
    ): ArrayList<AdEntry> {
        var layoutId: IntHolder = IntHolder()

        val adEntries: ArrayList<AdEntry> = ArrayList()

        ActionHost.addVideoSources(adEntries, videoSourceHigh, "h")
        ActionHost.addVideoSources(adEntries, videoSourceMid, "m")

        if (videoKdeps != null && !TextUtils.isEmpty(videoKdeps.adId)) {
            adEntries.add(AdEntry(VkAdapters.videoClassName, "r", AdParams(videoKdeps.adId)))
        }

        // Throws ClassCastException if accountId is not a String; an empty id adds no account
        // entry.
        var accountId = videoKjcs.accountId as String
        if (accountId.isNotEmpty()) {
            val adParams = AdParams(accountId)
            adParams.bundle.putString("account_id", "YOUR_ACCOUNT_ID")
            adEntries.add(AdEntry(InMobiInitializer.listenerClassName, "r", adParams))
        }

        // rewardedVideo is non-null, so only an empty adId skips this entry.
        if (!TextUtils.isEmpty(rewardedVideo.adId))
            adEntries.add(AdEntry(AdType.rewardedVideo, "r", AdParams(rewardedVideo.adId)))
        ActionHost.addVideoSources(adEntries, videoSourceRnR, "r")

        val adPositionKey = adPositionEnum.key
        val adConfig = AppPrefs.getAdConfig(context)

        val wfString: String = run {
            if (adConfig != "") {
                try {
                    val configJson = JSONObject(adConfig)
                    val orderKey =
                        if (adPositionKey == "" || !configJson.has(adPositionKey)) "AD_VIDEO" else adPositionKey
                    if (configJson.has(orderKey)) {
                        val orderArray = JSONArray(configJson.getString(orderKey))
                        val filteredArray = JSONArray()
                        for (i in 0 until orderArray.length()) {
                            try {
                                val item = orderArray.getString(i)
                                if (item.contains(":")) {
                                    // "name:percent" entries are kept with the given chance
                                    val parts = TextUtils.split(item, ":")
                                    val percent = Integer.parseInt(parts[1].trim())
                                    // Same percentage roll as in the interstitial builder: "x:75"
                                    // keeps "x" on rolls 1 to 75.
                                    if (Random().nextInt(100) + 1 <= percent) {
                                        filteredArray.put(parts[0].trim())
                                    }
                                } else if (AdSourceFilter.isSourceEnabled(context, orderKey, item)) {
                                    filteredArray.put(item)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        return@run filteredArray.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The fallback order mirrors the interstitial one, with "vk" first only for the "ru"
            // language.
            val defaultOrder = JSONArray()
            try {
                if (context.resources.configuration.locale.language == "ru") {
                    defaultOrder.put("vk")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            defaultOrder.put("a-v-h")
            defaultOrder.put("f-v-h")
            defaultOrder.put("a-v-m")
            defaultOrder.put("a-v-r")
            defaultOrder.put("mop")
            defaultOrder.toString()
        }

        // All four parsers receive no position and no layout here, unlike the interstitial pass.
        AdJsonParser.parseAdPlacements(adEntries, wfString, null)
        AdUnitParser.parseAdUnits(adEntries, wfString, layoutId, null)
        AdListParser.addAdsFromJson(context, adEntries, wfString, layoutId, null)
        ExtraAdSources.addExtraAds(adEntries, wfString, null)

        if (placementKey.isNullOrEmpty()) {
            if (AdGate.isAdsBlocked(context))
                adEntries.clear()
            AdRequestQueue.enqueueVideo(wfString, adEntries)
        } else {
            AdRequestQueue.enqueueVideo(StringCodec.combine(placementKey, wfString), adEntries)
        }

        return adEntries
    }

    /**
     * Starts at x and folds Math.max over the varargs, so with no extra arguments x is returned;
     * maxOf(3, 7, 5) yields 7.
     */
    @JvmStatic fun maxOf(x: Int, vararg y: Int): Int {
        var d: Int = x
        for (yi in y) {
            d = Math.max(d, yi)
        }
        return d
    }

    /**
     * Synchronized on the AdWaterfallHelper object, so concurrent calls resolve, cache and start
     * playback one at a time.
     */
    @Synchronized
    @JvmStatic fun enqueueCacheTask(context: Context, text: String?, force: Boolean, ds: StringConsumer?) {
        val params = AudioParams(0)
        // A null text becomes "" for the file lookup, while the TtsRequest below still receives
        // the original, possibly null, text.
        params.text = text ?: ""
        params.isAudioMan = enabled
        params.isVisitDefaultUri = true
        params.fileNameCommonRule = true
        // -1 selects the unversioned path for the first lookup.
        params.baseDataVersion = -1
        var file = AudioFileUtil.getFile(context, params, false)
        val version = AudioPrefs.getZipVersion(context, params)
        // When a positive zip version is stored, a versioned path is tried and used only if that
        // file exists with non-zero length. For example, version 3 with a 0-byte file keeps the
        // unversioned path.
        if (version > 0) {
            params.baseDataVersion = version
            val file2 = AudioFileUtil.getFile(context, params, false)
            if (file2.exists() && file2.length() > 0) {
                file = file2
            }
        }
        // The file returned by cacheAudioFile replaces the looked-up one, and that returned file
        // is what gets played.
        file = MediaCacheUtils.cacheAudioFile(context, file, params)
        SoundChannelPlayer.play(TtsRequest(file, text, force, ds))
    }
}
