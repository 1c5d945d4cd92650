/*
 * Converts a list of AnalysisResult.MeasurementSample (box edges, count, confidence) to a JSON
 * array string and back, with one JSON object per sample and keys fetched from
 * NetUtils.decodeString. Both directions walk the same six fields in the same order.
 */
package analysis.persistence

import android.text.TextUtils
import app.strings.NetUtils
import org.json.JSONArray
import org.json.JSONObject

object PointListJsonCodec {
    @JvmStatic
    fun toJson(list: List<AnalysisResult.MeasurementSample>?): String {
        // A null list becomes an empty string, and fromJson maps that back to null.
        if (list == null) return ""
        val arr = JSONArray()
        for (i in list.indices) {
            val jo = JSONObject()
            // JSONObject.put throws JSONException for a NaN or infinite double.
            jo.put(NetUtils.decodeString("", ""), list[i].left)
            jo.put(NetUtils.decodeString("", ""), list[i].top)
            jo.put(NetUtils.decodeString("", ""), list[i].right)
            jo.put(NetUtils.decodeString("", ""), list[i].bottom)
            jo.put(NetUtils.decodeString("", ""), list[i].count)
            jo.put(NetUtils.decodeString("", ""), list[i].confidence)
            arr.put(jo)
        }
        return arr.toString()
    }

    @JvmStatic
    fun fromJson(json: String?): ArrayList<AnalysisResult.MeasurementSample>? {
        // Null or empty input returns null; text that is not a JSON array makes the JSONArray
        // constructor throw JSONException.
        if (TextUtils.isEmpty(json)) return null
        val arr = JSONArray(json)
        val list = ArrayList<AnalysisResult.MeasurementSample>()
        for (i in 0 until arr.length()) {
            val jo = arr[i] as JSONObject? ?: continue
            val p = AnalysisResult.MeasurementSample()
            // optDouble gives NaN for a missing key, so absent edges or confidence read back as
            // NaN, while a missing count reads back as 0.
            p.left = jo.optDouble(NetUtils.decodeString("", ""))
            p.top = jo.optDouble(NetUtils.decodeString("", ""))
            p.right = jo.optDouble(NetUtils.decodeString("", ""))
            p.bottom = jo.optDouble(NetUtils.decodeString("", ""))
            p.count = jo.optInt(NetUtils.decodeString("", ""))
            p.confidence = jo.optDouble(NetUtils.decodeString("", ""))
            list.add(p)
        }
        return list
    }
}
