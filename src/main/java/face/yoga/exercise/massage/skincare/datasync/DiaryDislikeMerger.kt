/*
 * Merges a remote and a local list of diary dislikes, each read as a Gson-encoded JSON array from
 * its JSONObject under a key from NetUtils.decodeString. Both lists are indexed by a string built
 * from each entry's id. Remote entries are placed first, then each local entry is either added or
 * swapped in when its time is later. The merged list is saved to DiaryDislikePref and also put
 * into mergedJson as a JSON string.
 */
package face.yoga.exercise.massage.skincare.datasync

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import face.yoga.exercise.massage.skincare.like.DiaryDislikePref
import app.dislike.DiaryDislike
import org.json.JSONException
import org.json.JSONObject
import app.strings.NetUtils

object DiaryDislikeMerger {
    @JvmStatic
    @Throws(JSONException::class)
    fun mergeDiaryDislikes(remoteJson: JSONObject, localJson: JSONObject, mergedJson: JSONObject) {
        val remoteData = remoteJson.optString(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        val localData = localJson.optString(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        val token = object : TypeToken<ArrayList<DiaryDislike>>() {}
        val gson = GsonBuilder().create()
        val remoteList = gson.fromJson<ArrayList<DiaryDislike>>(remoteData, token.type)
        val localList = gson.fromJson<ArrayList<DiaryDislike>>(localData, token.type)

        // associateBy keeps the last entry for a repeated key, so duplicates within one side
        // collapse before merging; if either payload parsed to null, the !! throws
        // NullPointerException.
        val remoteLinkedMap = remoteList!!.associateBy { "${it.id}_${it.id}" }

        val localLinkedMap = localList!!.associateBy { "${it.id}_${it.id}" }

        // mutableMapOf keeps insertion order, so remote entries come first and local-only entries
        // follow; a replaced value keeps the remote entry's position.
        val mergedMap = mutableMapOf<String, DiaryDislike>()
        mergedMap.putAll(remoteLinkedMap)
        localLinkedMap.keys.forEach {
            if (mergedMap.containsKey(it)) {
                val localDislike = localLinkedMap[it]
                val remoteDislike = remoteLinkedMap[it]
                // On a key present on both sides, the entry with the later time wins
                if (localDislike!!.time > remoteDislike!!.time) {
                    mergedMap[it] = localDislike
                }
            } else {
                mergedMap[it] = localLinkedMap[it]!!
            }
        }

        val mergedList = mergedMap.values.toMutableList()
        DiaryDislikePref.diaryDislikes = mergedList
        // The stored list and the JSON string hold the same entries in the same order.
        mergedJson.put(NetUtils.decodeString("", ""), gson.toJson(mergedList, token.type))
    }
}
