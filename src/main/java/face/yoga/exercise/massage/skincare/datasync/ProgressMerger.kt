/*
 * Merges remote and local exercise progress lists, parsed by Gson from JSON strings, keying each
 * entry by level and day. Remote entries seed the map, and each local entry is added, or replaces
 * the remote one when its modifyTime is later. The merged list is saved through HistoryPref, the
 * keyed map is copied into the AlarmSettings instance's store, and the JSON is returned to the
 * caller rather than written into a JSONObject.
 */
package face.yoga.exercise.massage.skincare.datasync

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import face.yoga.exercise.massage.skincare.vo.ExerciseProgressVo
import org.json.JSONObject
import app.log2.AlarmSettings
import app.log2.HistoryPref
import app.strings.NetUtils

object ProgressMerger {
    @JvmStatic
    fun mergeProgress(remoteJson: JSONObject, localJson: JSONObject): String {
        val remoteData = remoteJson.optString(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        val localData = localJson.optString(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        val token = object : TypeToken<List<ExerciseProgressVo>>() {}
        val gson = GsonBuilder().create()
        val remoteList = gson.fromJson<List<ExerciseProgressVo>>(remoteData, token.type)
        val localList = gson.fromJson<List<ExerciseProgressVo>>(localData, token.type)

        // Level 2 and day 3 give "2-3-1000"; the suffix is fixed on both sides, so only level and
        // day tell entries apart, and a later duplicate on one side overwrites an earlier one.
        val remoteLinkedMap = remoteList!!.associateBy { "${it.level}-${it.day}-1000" }

        val localLinkedMap = localList!!.associateBy { "${it.level}-${it.day}-1000" }

        val mergedMap = mutableMapOf<String, ExerciseProgressVo>()
        mergedMap.putAll(remoteLinkedMap)
        localLinkedMap.keys.forEach {
            if (mergedMap.containsKey(it)) {
                val localProgress = localLinkedMap[it]
                val remoteProgress = remoteLinkedMap[it]
                // On a key present on both sides, the more recently modified entry wins
                if (localProgress!!.modifyTime > remoteProgress!!.modifyTime) {
                    mergedMap[it] = localProgress
                }
            } else {
                mergedMap[it] = localLinkedMap[it]!!
            }
        }

        val mergedList = mergedMap.values.toMutableList()
        HistoryPref.saveProgress(mergedList)
        // The store gets the keyed map itself, so its keys are these "level-day-1000" strings
        // rather than list positions.
        AlarmSettings.getInstance().store.putAll(mergedMap)
        return gson.toJson(mergedList, token.type)
    }
}
