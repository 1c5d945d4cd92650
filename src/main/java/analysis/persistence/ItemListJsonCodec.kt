/*
 * Converts a list of ScanResult.Ingredient to a JSON array string and back, with one JSON object
 * per item and each field stored under a key fetched from NetUtils.decodeString. The write and
 * read sides fetch their keys field by field in the same order, so a key change has to be made on
 * both sides for the round trip to hold.
 */
package analysis.persistence

import android.text.TextUtils
import app.strings.NetUtils
import org.json.JSONArray
import org.json.JSONObject

object ItemListJsonCodec {
    @JvmStatic
    fun toJson(list: List<ScanResult.Ingredient>?): String {
        // A null list becomes an empty string, which fromJson turns back into null, not an empty
        // list.
        if (list == null) return ""
        val arr = JSONArray()
        for (i in list.indices) {
            val jo = JSONObject()
            jo.put(NetUtils.decodeString("", ""), list[i].id)
            jo.put(NetUtils.decodeString("", ""), list[i].name)
            jo.put(NetUtils.decodeString("", ""), list[i].type)
            jo.put(NetUtils.decodeString("", ""), list[i].rank)
            jo.put(NetUtils.decodeString("", ""), list[i].note)
            jo.put(NetUtils.decodeString("", ""), list[i].source)
            arr.put(jo)
        }
        return arr.toString()
    }

    @JvmStatic
    fun fromJson(json: String?): ArrayList<ScanResult.Ingredient>? {
        // Null or empty input returns null; malformed text makes the JSONArray constructor throw
        // JSONException.
        if (TextUtils.isEmpty(json)) return null
        val arr = JSONArray(json)
        val list = ArrayList<ScanResult.Ingredient>()
        for (i in 0 until arr.length()) {
            val jo = arr[i] as JSONObject? ?: continue
            val item = ScanResult.Ingredient()
            // The opt getters do not throw on a missing key: absent ints come back as 0 and absent
            // strings as "".
            item.id = jo.optInt(NetUtils.decodeString("", ""))
            item.name = jo.optString(NetUtils.decodeString("", ""))
            item.type = jo.optString(NetUtils.decodeString("", ""))
            item.rank = jo.optInt(NetUtils.decodeString("", ""))
            item.note = jo.optString(NetUtils.decodeString("", ""))
            item.source = jo.optString(NetUtils.decodeString("", ""))
            list.add(item)
        }
        return list
    }
}
