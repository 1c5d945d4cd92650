/*
 * Fills two in-memory maps of per-action resource data from two sources. updateActionJson replaces
 * actionJsonCache with whatever ActionRepository.loadActions returns, keyed by actionId.
 * loadActionMapping reads the bundled action_mapping asset, flattens each entry's nested variant
 * objects into one flat JSON string per action, and stores the results in the shared
 * ActionCacheHolder.actionDownloads map, keyed by action id. The asset is parsed only while that
 * shared map is empty, so after a load that yields entries, later calls leave it untouched until
 * something else clears it.
 */
package app.workout3

import ads.view.DecoderUtils
import android.util.Log
import app.actioncache.ActionCacheHolder
import app.actionmapping.ActionMappingConstants
import app.actionrequest.ActionRequest
import app.context.AppContextHolder
import app.download4.DownloadListenerRegistry
import com.google.alpha.actionresource.db.ActionDownload
import com.google.alpha.actionresource.db.ActionJson
import kotlin.coroutines.Continuation as ActionContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object ActionResourceLoader {
    private val clientLazy: Lazy<DownloadListenerRegistry> = lazy { DownloadListenerRegistry() }
    /**
     * Keyed by actionId. In this code only updateActionJson writes to it, and each call rebuilds
     * it in full.
     */
    private val actionJsonCache = ConcurrentHashMap<Int, ActionJson>()

    /** Reads the stored action JSON again into the cache. */
    fun updateActionJson() {
        val actions = db.action.ActionRepository.loadActions()
        // Clearing before refilling drops actions that are no longer stored. If loadActions
        // returns the same actionId twice, the later entry overwrites the earlier one.
        actionJsonCache.clear()
        for (action in actions) actionJsonCache[action.actionId] = action
    }
    private val scope: kotlinx.coroutines.CoroutineScope = kotlinx.coroutines.MainScope()

    /**
     * Builds the action-id-to-download map from the asset. Nothing happens when
     * ActionCacheHolder.actionDownloads already has entries.
     */
    suspend fun loadActionMapping(
        context: ActionRequest,
        actionContext: ActionContext<Unit>?
    ) {
            context.isTestServer()
            context.onlyAction()

            // This emptiness check is the only guard against parsing again. A failed or empty
            // parse leaves the map empty, so the next call tries again.
            if (ActionCacheHolder.actionDownloads.isEmpty()) {
            val mappingDir = ActionMappingConstants.mappingDir
            // On Android File.separator is "/", so the asset read is workout/action_mapping.
            val mappingPath = "workout${File.separator}action_mapping"
            val mappingJson = DecoderUtils.readAsset(AppContextHolder.getContext().assets, mappingPath)
            // When the asset is null or empty, nothing is parsed and the shared map is left as it
            // was.
            if (!mappingJson.isNullOrEmpty()) {
                val actionList: List<ActionDownload> = try {
                    val actionList = mutableListOf<ActionDownload>()
                    // The asset must be a JSON array of objects. Text that is not an array throws
                    // JSONException, which the catch below turns into an empty list.
                    val actionJSONArray = JSONArray(mappingJson)
                    for (j in 0 until actionJSONArray.length()) {
                        val actionJSONObject = actionJSONArray.getJSONObject(j)
                        Log.e("dev","actionJSONObject="+actionJSONObject)
                        // getInt throws if action_id is missing or not numeric. That aborts the
                        // whole asset, not just this entry.
                        val actionId = actionJSONObject.getInt("action_id")
                        val actionJsonObject = JSONObject()
                        // The keys are copied into a list before the loop. The order of the
                        // generated keys follows the order JSONObject reports.
                        val keysList = actionJSONObject.keys().asSequence().toList()
                        Log.e("dev","keysList="+keysList)
                        // 遍历数组中的每个 key
                        for (key in keysList) {
                            Log.e("dev","key="+key)
                            // Each source key becomes zero or more flat int keys. "text" and
                            // "attrs" are copied through optInt, which gives 0 when the value
                            // cannot be read as a number. Object-valued keys are split into
                            // "<key>_<variant>" keys, one for each of the four variants men_white,
                            // women_white, men_black and women_black.
                            when (key) {
                                "action_id" -> continue
                                "text" -> {
                                    // 处理 text 字段
                                    actionJsonObject.put("text", actionJSONObject.optInt("text"))
                                }
                                "lottie" -> {
                                    // 处理 lottie 对象，只取有的字段
                                    val lottieObj = actionJSONObject.getJSONObject(key)
                                    // Variants that are absent produce no key. A variant that is
                                    // present but not numeric makes getInt throw, which empties
                                    // the whole result.
                                    if (lottieObj.has("men_white")) {
                                        actionJsonObject.put("lottie_men_white", lottieObj.getInt("men_white"))
                                    }
                                    if (lottieObj.has("women_white")) {
                                        actionJsonObject.put("lottie_women_white", lottieObj.getInt("women_white"))
                                    }
                                    if (lottieObj.has("men_black")) {
                                        actionJsonObject.put("lottie_men_black", lottieObj.getInt("men_black"))
                                    }
                                    if (lottieObj.has("women_black")) {
                                        actionJsonObject.put("lottie_women_black", lottieObj.getInt("women_black"))
                                    }
                                }
                                "attrs" -> {
                                    // 处理 attrs 字段
                                    actionJsonObject.put("attrs", actionJSONObject.optInt("attrs"))
                                }
                                "2d" -> {
                                    // 处理 2d 对象，字段可能是 men_white, women_white, men_black, women_black（只取有的字段）
                                    val twoDObj = actionJSONObject.getJSONObject(key)
                                    // For example, {"action_id":5,"text":12,"2d":{"men_white":3}}
                                    // becomes ActionDownload(5, ...) with a JSON string holding
                                    // "text":12 and "2d_men_white":3.
                                    if (twoDObj.has("men_white")) {
                                        actionJsonObject.put("2d_men_white", twoDObj.getInt("men_white"))
                                    }
                                    if (twoDObj.has("women_white")) {
                                        actionJsonObject.put("2d_women_white", twoDObj.getInt("women_white"))
                                    }
                                    if (twoDObj.has("men_black")) {
                                        actionJsonObject.put("2d_men_black", twoDObj.getInt("men_black"))
                                    }
                                    if (twoDObj.has("women_black")) {
                                        actionJsonObject.put("2d_women_black", twoDObj.getInt("women_black"))
                                    }
                                }
                                "3d" -> {
                                    // 处理 3d 对象，字段可能是 men_white, women_white, men_black, women_black（只取有的字段）
                                    val threeDObj = actionJSONObject.getJSONObject(key)
                                    // The named groups all follow the same rule. getJSONObject
                                    // throws when the group's value is not an object, so a group
                                    // written as a string or number fails the whole parse.
                                    if (threeDObj.has("men_white")) {
                                        actionJsonObject.put("3d_men_white", threeDObj.getInt("men_white"))
                                    }
                                    if (threeDObj.has("women_white")) {
                                        actionJsonObject.put("3d_women_white", threeDObj.getInt("women_white"))
                                    }
                                    if (threeDObj.has("men_black")) {
                                        actionJsonObject.put("3d_men_black", threeDObj.getInt("men_black"))
                                    }
                                    if (threeDObj.has("women_black")) {
                                        actionJsonObject.put("3d_women_black", threeDObj.getInt("women_black"))
                                    }
                                }
                                "live" -> {
                                    // 处理 live 对象，字段可能是 men_white, women_white, men_black, women_black（只取有的字段）
                                    val liveObj = actionJSONObject.getJSONObject(key)
                                    // The output keys use the source key "live" as their prefix,
                                    // for example live_women_black.
                                    if (liveObj.has("men_white")) {
                                        actionJsonObject.put("live_men_white", liveObj.getInt("men_white"))
                                    }
                                    if (liveObj.has("women_white")) {
                                        actionJsonObject.put("live_women_white", liveObj.getInt("women_white"))
                                    }
                                    if (liveObj.has("men_black")) {
                                        actionJsonObject.put("live_men_black", liveObj.getInt("men_black"))
                                    }
                                    if (liveObj.has("women_black")) {
                                        actionJsonObject.put("live_women_black", liveObj.getInt("women_black"))
                                    }
                                }
                                "gym" -> {
                                    // 处理 gym 对象，字段可能是 men_white, women_white, men_black, women_black（只取有的字段）
                                    val gymObj = actionJSONObject.getJSONObject(key)
                                    if (gymObj.has("men_white")) {
                                        actionJsonObject.put("gym_men_white", gymObj.getInt("men_white"))
                                    }
                                    if (gymObj.has("women_white")) {
                                        actionJsonObject.put("gym_women_white", gymObj.getInt("women_white"))
                                    }
                                    if (gymObj.has("men_black")) {
                                        actionJsonObject.put("gym_men_black", gymObj.getInt("men_black"))
                                    }
                                    if (gymObj.has("women_black")) {
                                        actionJsonObject.put("gym_women_black", gymObj.getInt("women_black"))
                                    }
                                }
                                "3d_blue" -> {
                                    // 处理 3d_blue 对象，字段可能是 men_white, women_white, men_black, women_black（只取有的字段）
                                    val threeDBlueObj = actionJSONObject.getJSONObject(key)
                                    // Here the prefix is the full key "3d_blue", so its flat keys
                                    // cannot collide with those of the "3d" group.
                                    if (threeDBlueObj.has("men_white")) {
                                        actionJsonObject.put("3d_blue_men_white", threeDBlueObj.getInt("men_white"))
                                    }
                                    if (threeDBlueObj.has("women_white")) {
                                        actionJsonObject.put("3d_blue_women_white", threeDBlueObj.getInt("women_white"))
                                    }
                                    if (threeDBlueObj.has("men_black")) {
                                        actionJsonObject.put("3d_blue_men_black", threeDBlueObj.getInt("men_black"))
                                    }
                                    if (threeDBlueObj.has("women_black")) {
                                        actionJsonObject.put("3d_blue_women_black", threeDBlueObj.getInt("women_black"))
                                    }
                                }
                                else -> {
                                    // 其他字段若是对象类型，拆分成二级字段
                                    val subObj = actionJSONObject.optJSONObject(key)
                                    // Unlike the named cases, optJSONObject returns null for
                                    // values that are not objects. Unknown string, number or array
                                    // fields are therefore skipped silently instead of failing the
                                    // parse.
                                    if (subObj != null) {
                                        if (subObj.has("men_white")) {
                                            actionJsonObject.put("${key}_men_white", subObj.getInt("men_white"))
                                        }
                                        if (subObj.has("women_white")) {
                                            actionJsonObject.put("${key}_women_white", subObj.getInt("women_white"))
                                        }
                                        if (subObj.has("men_black")) {
                                            actionJsonObject.put("${key}_men_black", subObj.getInt("men_black"))
                                        }
                                        if (subObj.has("women_black")) {
                                            actionJsonObject.put("${key}_women_black", subObj.getInt("women_black"))
                                        }
                                    }
                                }
                            }
                        }


                        // 如果生成了非空的JsonObject，则添加到结果列表
                        if (actionJsonObject.length() > 0) {
                            // An entry that produced no keys, such as one holding only action_id,
                            // is left out of the list, so it never reaches the shared map.
                            actionList.add(ActionDownload(actionId, actionJsonObject.toString()))
                        }
                    }

                    // The list is the value of the try expression only when every entry parsed
                    // without a JSONException.
                    actionList
                } catch (e: JSONException) {
                    // 处理JSON解析错误
                    android.util.Log.e("ActionResource", "convertMappingToActionDownloadList error", e)
                    // Entries already parsed before the error are discarded as well. The shared
                    // map is then cleared and stays empty.
                    emptyList()
                }
                // If two entries share an action id, associateBy keeps the later one.
                val mapping = actionList.associateBy { it.actionId }
                // Clearing before putAll means the shared map ends up holding exactly this parse's
                // entries, with nothing merged from earlier contents.
                ActionCacheHolder.actionDownloads.clear()
                ActionCacheHolder.actionDownloads.putAll(mapping)
            }else {
                HashMap<Int, ActionDownload>()
            }
        }


    }
}
