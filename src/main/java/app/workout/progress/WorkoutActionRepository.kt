/*
 * Reads workout data from JSON assets and returns it either directly or through a Glide
 * DataCallback. Action entries come from the "workout/action" asset, are looked up by id, and are
 * cached in the shared companion map as an IndexedItemList of integer ids plus a count, so
 * getActionDuration and getActionIds fill and reuse the same cache. loadWorkoutDetail reads a
 * folder name from settings, finds the workout object by id, and builds a WorkoutInfo with the
 * makeup flag, the focus areas and localized result texts.
 */
package app.workout.progress

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.config.AppConfig
import app.exercise.ExerciseLoader
import app.log2.SettingsPrefs
import app.model2.IndexedItemList
import app.model2.WorkoutInfo
import ads.view.DecoderUtils as ResInfo
import app.strings.NetUtils
import app.text.Strings
import base.BaseActivity
import com.bumptech.glide.load.data.DataFetcher
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class WorkoutActionRepository {

    companion object {
        @JvmField
        val cache = LinkedHashMap<Int?, IndexedItemList>()

        @JvmStatic
        fun getActionDuration(context: Activity, key: Int?): Int = ActionStore.getActionDuration(context, key)
    }

    class ActionStore {

        companion object {

            @JvmStatic
            fun getActionDuration(context: Activity, key: Int?): Int {
                // A cached entry returns its count without reading assets, whether
                // getActionDuration or getActionIds stored it.
                val indexedItemList = cache[key]
                if (indexedItemList != null) {
                    return indexedItemList.count
                }
                val assetJson = ResInfo.readAssetJson(context.assets, "workout/action" + "")
                // A missing or empty asset returns 0, and so does any parse failure below. Neither
                // case is cached, so the next call reads the asset again.
                if (TextUtils.isEmpty(assetJson)) {
                    return 0
                }
                try {
                    // getJSONObject throws when the id has no entry; the catch below then returns
                    // 0. Non-integer elements of the pool array are skipped.
                    val actionJson = JSONObject(assetJson).getJSONObject("" + key)
                    val actionPool: JSONArray = actionJson.getJSONArray(NetUtils.decodeString("", ""))
                    val actionIds = ArrayList<Int>()
                    val length = actionPool.length()
                    for (index in 0 until length) {
                        val item: Any = actionPool.get(index)
                        if (item is Int) {
                            actionIds.add(item)
                        }
                    }
                    // The count comes from a separate field of the action object, and optInt gives
                    // 0 when that field is absent.
                    val count = actionJson.optInt(NetUtils.decodeString("", ""))
                    cache.put(key, IndexedItemList(actionIds, count))
                    return count
                } catch (e: Exception) {
                    e.printStackTrace()
                    return 0
                }
            }

            @JvmStatic
            fun getActionIds(sportId: Int?, context: Context): List<Int>? {
                val cachedEntry = cache[sportId]
                if (cachedEntry != null) {
                    // A cache hit returns the stored item list, even when getActionDuration filled
                    // it.
                    return cachedEntry.items
                }
                val assetJson = ResInfo.readAssetJson(context.assets, "workout/action" + "")
                if (TextUtils.isEmpty(assetJson)) {
                    // A missing asset or a parse failure returns null rather than an empty list,
                    // and nothing is cached.
                    return null
                }
                try {
                    val sportJson = JSONObject(assetJson).getJSONObject("" + sportId)
                    val jActionPool = sportJson.getJSONArray(NetUtils.decodeString("", ""))
                    val actionIds = ArrayList<Int>()
                    var index = 0
                    val jActionPoolLen = jActionPool.length()
                    while (index < jActionPoolLen) {
                        val actionObj = jActionPool[index]
                        if (actionObj is Int) {
                            actionIds.add(actionObj)
                        }
                        index++
                    }
                    // Both the ids and the count are cached, so a later getActionDuration for this
                    // id skips the asset read.
                    val indexedItemList = IndexedItemList(actionIds, sportJson.optInt(NetUtils.decodeString("", "")))
                    cache.put(sportId, indexedItemList)
                    return actionIds
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }

            @JvmStatic
            fun readAssetText(activity: BaseActivity, folder: String?, id: String?): String? {
                // Reads the asset whose path is folder, File.separator and id joined by
                // Strings.concat.
                val path = Strings.concat(folder, File.separator, id, "")
                return ResInfo.readAssetJson(activity.assets, path)
            }

            @JvmStatic
            fun loadWorkoutDetail(activity: BaseActivity, workoutId: Long?, callback: DataFetcher.DataCallback<WorkoutInfo>) {
                // Each early exit reports through onLoadFailed and returns without calling
                // onDataReady.
                if (workoutId == null) {
                    callback.onLoadFailed(Exception(NetUtils.decodeString("", "")))
                    return
                }

                // A null preference is treated as empty, which fails the load.
                val folder: String = SettingsPrefs.getStringPref(activity, NetUtils.decodeString("", ""), "") ?: ""
                if (TextUtils.isEmpty(folder)) {
                    callback.onLoadFailed(Exception(NetUtils.decodeString("", "")))
                    return
                }
                val assetText = readAssetText(activity, folder, NetUtils.decodeString("", ""))
                if (TextUtils.isEmpty(assetText)) {
                    callback.onLoadFailed(Exception(NetUtils.decodeString("", "")))
                    return
                }

                try {
                    // Looks up the workout by the decimal text of its id. A missing id goes to the
                    // else branch, which reports failure.
                    val obj = JSONObject(assetText).optJSONObject("$workoutId")
                    if (obj != null) {
                        // Only the integer 1 sets the makeup-removal flag, and an absent field
                        // reads as 0.
                        val isRemoveMakeup = obj.optInt(NetUtils.decodeString("", "")) == 1
                        val focusAreasArr = obj.optJSONArray(NetUtils.decodeString("", ""))
                        val focusAreas = ArrayList<Int>()
                        if (focusAreasArr != null) {
                            var indexKey = 0
                            val focusAreasArrLen = focusAreasArr.length()
                            while (indexKey < focusAreasArrLen) {
                                val lKey = focusAreasArr[indexKey]
                                // Non-integer entries in the focus-area array are dropped.
                                if (lKey is Int) {
                                    focusAreas.add(lKey)
                                }
                                indexKey++
                            }
                        }
                        val keysArr = obj.optJSONArray(NetUtils.decodeString("", ""))
                        val keys = ArrayList<String>()

                        if (keysArr != null) {
                            AppConfig.getInstance()
                            val loader = ExerciseLoader.loader
                            // Result keys are resolved against a second asset in the same folder,
                            // named by the locale code. If that asset is empty, keys stays empty.
                            // The !! throws when there is no locale code, and the catch turns that
                            // into onLoadFailed.
                            val localeCode = ExerciseLoader.getLocaleCode()!!
                            val assetText2 = readAssetText(activity, folder, localeCode)

                            if (!TextUtils.isEmpty(assetText2)) {
                                val jsonObject3 = JSONObject(assetText2)
                                var indexObj = 0
                                val keysArrLen = keysArr.length()
                                while (indexObj < keysArrLen) {
                                    val obj2 = keysArr[indexObj]
                                    if (obj2 is String) {
                                        // A key missing from the locale asset still adds an empty
                                        // string, so results keep one entry per string key.
                                        val string = jsonObject3.optString(obj2)
                                        keys.add(string)
                                    }
                                    indexObj++
                                }
                            }
                        }
                        NetUtils.decodeString("", "")
                        val workoutInfo = WorkoutInfo(0)
                        workoutInfo.removeMakeUp = isRemoveMakeup
                        workoutInfo.focusAreas = focusAreas
                        workoutInfo.results = keys
                        callback.onDataReady(workoutInfo)
                    } else {
                        callback.onLoadFailed(Exception(NetUtils.decodeString("", "")))
                    }
                } catch (e: Exception) {
                    // JSON errors and the NullPointerException from a missing locale code both
                    // reach onLoadFailed.
                    e.printStackTrace()
                    callback.onLoadFailed(e)
                }
            }
        }

    }

}
