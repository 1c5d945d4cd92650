/*
 * Merges a remote and a local list of dislikes, each parsed by Gson from a JSON string read out of
 * its JSONObject, into one deduplicated list. Entries are keyed by type and id. The remote map is
 * copied in first, then local entries are added, or replace a remote entry when their time is
 * later. The result goes both to DislikePref and, serialized again, into mergedJson.
 */
package face.yoga.exercise.massage.skincare.datasync

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import face.yoga.exercise.massage.skincare.like.DislikePref
import app.dislike.Dislike
import org.json.JSONException
import org.json.JSONObject
import app.strings.NetUtils

object DislikeMerger {

    @JvmStatic
    @Throws(JSONException::class)
    fun mergeDislikes(remoteJson: JSONObject, localJson: JSONObject, mergedJson: JSONObject) {
        val remoteData = remoteJson.optString(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        val localData = localJson.optString(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        val token = object : TypeToken<ArrayList<Dislike>>() {}
        val gson = GsonBuilder().create()
        val remoteList = gson.fromJson<ArrayList<Dislike>>(remoteData, token.type)
        val localList = gson.fromJson<ArrayList<Dislike>>(localData, token.type)

        // For example, type 2 and id 7 give "2_7", so equal ids under different types stay
        // separate; a null list from parsing makes the !! throw.
        val remoteLinkedMap = remoteList!!.associateBy { "${it.type}_${it.id}" }

        val localLinkedMap = localList!!.associateBy { "${it.type}_${it.id}" }

        val mergedMap = mutableMapOf<String, Dislike>()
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
        DislikePref.dislikes = mergedList
        // mergedJson receives the same list saved to DislikePref, encoded with the same TypeToken.
        mergedJson.put(NetUtils.decodeString("", ""), gson.toJson(mergedList, token.type))
    }
}
