/*
 * Keeps an in-memory record of which action videos have been downloaded and at what version, and
 * mirrors that record to shared preferences. Entries are keyed by a file key built from a
 * DownloadParam plus a gender suffix. On first access the stored JSON for every configured
 * DownloadParam is loaded into configs. After that, getVersion reads the record, and saveVersion
 * writes one entry and rewrites the whole woman list back to preferences. The synchronized methods
 * lock this object, which is the same monitor VideoDownloader takes when it reads configs
 * directly, so both paths are serialized.
 */
package media.download

import android.content.Context
import android.text.TextUtils
import app.context.AppContextHolder
import app.download.config.DownloadParam
import app.download.config.LiveactionHelperConfig
import app.log.Logger2.log as logLive
import app.media.download.LiveactionPrefs
import app.util4.CacheAndAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object DownloadConfigCache {
    /**
     * The outer key is getCacheKey's result, a file key plus "_1" or "_2". The inner map goes from
     * actionId to its recorded versions, and its insertion order is the order
     * saveDownloadedActions writes back.
     */
    val configs: LinkedHashMap<String, LinkedHashMap<Int, ActionVersion>> = LinkedHashMap()
    /**
     * Has the same shape as configs. VideoDownloader reads it for the version to fetch and falls
     * back to 1 when an action has no entry here.
     */
    val versions: LinkedHashMap<String, LinkedHashMap<Int, ActionVersion>> = LinkedHashMap()

    /**
     * The fields map one-to-one onto the videoVersion, imgVersion and actionId JSON keys used by
     * parseConfigs and saveDownloadedActions.
     */
    data class ActionVersion(val videoVersion: Int, val imgVersion: Int, val actionId: Int) {
        override fun toString(): String {
            return "Config(videoVersion=$videoVersion, imgVersion=$imgVersion, actionId=$actionId)"
        }
    }

    /**
     * Runs once, on the first access to the object, under the JVM's class-initialization lock, so
     * the maps are filled before any other member uses them.
     */
    init {
        val context = AppContextHolder.getContext()
        val oldManDownload = LiveactionPrefs.getPrefs(context).getString("downloaded_actions_man", "")
        val oldWomenDownload = LiveactionPrefs.getPrefs(context).getString("downloaded_actions_woman", "")

        // 如果以前老版本是通过 liveaction helper老版本的接口下载的资源，则需要升部配置初始化
        if (!(oldManDownload.isNullOrEmpty() && oldWomenDownload.isNullOrEmpty()) && LiveactionHelperConfig.debug) {
            // In debug builds, any value left under the un-suffixed legacy preference keys stops
            // initialization with this exception. In release builds those values are not checked
            // here.
            throw Exception("please set old download param in LiveactionHelperConfig")
        }

        val updateParams = ArrayList<DownloadParam>()

        for (downloadParam in LiveactionHelperConfig.list) {
            // This key matches getCacheKey(true, downloadParam). The containsKey check means a
            // param whose key repeats in the list is loaded only once.
            val cacheKey = CacheAndAnalytics.buildFileKey(downloadParam) + "_1"
            if (!configs.containsKey(cacheKey)) {
                val man = LiveactionPrefs.getDownloadedActions(context, true, downloadParam)
                if (!man.isNullOrEmpty()) {
                    // A malformed stored string makes JSONObject throw JSONException here, and
                    // that exception escapes the initializer and fails the object's
                    // initialization.
                    val manJson = JSONObject(man)
                    // A stored blob without a "man" array leaves no entry for this key, so lookups
                    // fall back to their defaults.
                    if (manJson.has("man")) {
                        val manArray = manJson.getJSONArray("man")
                        configs[cacheKey] = LinkedHashMap()
                        parseConfigs(configs[cacheKey]!!, manArray)
                    }
                } else {
                    logLive("native man config is empty")
                }
            }

            // Mirrors the man branch with isMan false and the "woman" array. This "_2" key is the
            // one getVersion, saveVersion and VideoDownloader use.
            val cacheKey2 = CacheAndAnalytics.buildFileKey(downloadParam) + "_2"
            if (!configs.containsKey(cacheKey2)) {
                val woman = LiveactionPrefs.getDownloadedActions(context, false, downloadParam)
                if (!woman.isNullOrEmpty()) {
                    val womanJson = JSONObject(woman)
                    if (womanJson.has("woman")) {
                        val womanArray = womanJson.getJSONArray("woman")
                        configs[cacheKey2] = LinkedHashMap()
                        parseConfigs(configs[cacheKey2]!!, womanArray)
                    }
                } else {
                    logLive("native woman config is empty")
                }
            }
        }

        // The update job is launched on the main dispatcher without waiting for it. Failures while
        // constructing or launching it are printed and swallowed, so initialization still
        // completes.
        if (updateParams.isNotEmpty()) {
            try {
                val job = UpdateActionJob(updateParams)
                CoroutineScope(Dispatchers.Main.immediate).launch { job.run() }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fills the given map in array order. Missing fields become 0 through optInt, and a repeated
     * actionId keeps the values of the last item.
     */
    private fun parseConfigs(configs: LinkedHashMap<Int, ActionVersion>, array: JSONArray) {
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            val videoVersion = item.optInt("videoVersion")
            val imgVersion = item.optInt("imgVersion")
            val actionId = item.optInt("actionId")
            configs[actionId] = ActionVersion(videoVersion, imgVersion, actionId)
        }
    }

    /**
     * Example: if buildFileKey returns K, isMan true gives K_1 and false gives K_2. These suffixes
     * must stay in step with the ones appended in init.
     */
    fun getCacheKey(isMan: Boolean, downloadParam: DownloadParam): String {
        val key = CacheAndAnalytics.buildFileKey(downloadParam)
        val gender = if (isMan) "_1" else "_2"
        return key + gender
    }

    /**
     * Looks only at the woman ("_2") entry for this param and returns its videoVersion, or 1 when
     * the map, key or action is missing. VideoDownloader.isDownloaded uses this version to locate
     * the expected file.
     */
    @Synchronized
    fun getVersion(actionId: Int, downloadParam: DownloadParam): Int {
        val curCache = configs[getCacheKey(false, downloadParam)]
        return if (curCache != null && curCache.isNotEmpty() && curCache.containsKey(actionId)) {
            curCache[actionId]!!.videoVersion
        } else {
            1
        }
    }

    /**
     * Serializes the whole cached list for the key as {"man" or "woman": [...]}. The cache entry
     * must exist, or the !! below throws NullPointerException, which is why saveVersion creates it
     * first. The storage key is the legacy key plus "_" and the file key, e.g.
     * downloaded_actions_woman_K, or ..._migrate when the file key is empty.
     */
    @Throws(JSONException::class)
    private fun saveDownloadedActions(context: Context, isMan: Boolean, downloadParam: DownloadParam) {
        val configs = JSONObject()
        val actionsArray = JSONArray()
        configs.put(if (isMan) "man" else "woman", actionsArray)

        val curCache = DownloadConfigCache.configs[getCacheKey(isMan, downloadParam)]

        for (av in curCache!!.values) {
            val actionJson = JSONObject()
            actionJson.put("videoVersion", av.videoVersion)
            actionJson.put("actionId", av.actionId)
            actionJson.put("imgVersion", av.imgVersion)
            actionsArray.put(actionJson)
        }

        val value = configs.toString()
        val key = if (isMan) "downloaded_actions_man" else "downloaded_actions_woman"
        val uid = CacheAndAnalytics.buildFileKey(downloadParam)
        val itemKey: String = if (!TextUtils.isEmpty(uid)) {
            "${key}_$uid"
        } else {
            "${key}_${"migrate"}"
        }

        // commit() writes synchronously on the calling thread, so a caller on the IO scope blocks
        // until the preference file is written.
        LiveactionPrefs.getPrefs(context).edit().putString(itemKey, value).commit()
    }

    /**
     * Adds or replaces the action's entry under the woman key, creating the inner map when it is
     * absent or empty, then persists the full list. The lock keeps the map update and its
     * serialization consistent with concurrent readers.
     */
    @Synchronized
    @Throws(JSONException::class)
    fun saveVersion(context: Context, version: ActionVersion, downloadParam: DownloadParam) {
        if (configs[getCacheKey(false, downloadParam)] == null || configs[getCacheKey(false, downloadParam)]!!.isEmpty()) {
            configs[getCacheKey(false, downloadParam)] = LinkedHashMap()
        }
        configs[getCacheKey(false, downloadParam)]!![version.actionId] = version
        saveDownloadedActions(context, false, downloadParam)
    }
}
