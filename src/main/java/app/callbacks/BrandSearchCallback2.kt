/*
 * Parses a brand search response into CosmeticBrandVo objects, one per array entry. It ranks the
 * brands by where the query first appears in each name. The list is posted to the activity on the
 * UI thread through a TaskRunner in mode 2, and a failure posts null through the same runner.
 */
package app.callbacks

import network.ApiErrorException
import app.listeners.TaskRunner
import app.network.BarcodeResult
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.BrandSearchActivity
import face.yoga.exercise.massage.skincare.vo.CosmeticBrandVo
import org.json.JSONObject
import java.util.Comparator
import java.util.regex.Pattern

class BrandSearchCallback2(
    private val activity: BrandSearchActivity,
    private val query: String
) : BarcodeResult {

    // Brands whose first match of the query starts earlier come first; brands without a match go by length.
    class BrandMatchComparator(private val pattern: Pattern) : Comparator<CosmeticBrandVo> {
        override fun compare(first: CosmeticBrandVo, second: CosmeticBrandVo): Int {
            // Example: for the query "oil", "Oil Co" scores 0, "Rose" has no match and scores its
            // length 4, and "Pure Oil" scores 5, so the order is Oil Co, Rose, Pure Oil.
            val idx1: Int = pattern.matcher(first.brand).let {
                if (it.find()) it.start() else first.brand.length
            }
            val idx2: Int = pattern.matcher(second.brand).let {
                if (it.find()) it.start() else second.brand.length
            }
            return idx1.compareTo(idx2)
        }
    }

    override fun onResponse(response: String) {
        NetUtils.decodeString("", "")
        // Once the activity is finishing or destroyed, the response is dropped and nothing is
        // posted, not even null.
        if (activity.isFinishing || activity.isDestroyed) return
        val json = JSONObject(response)
        val code = json.optInt(NetUtils.decodeString("", ""))
        // A non-200 code throws out of onResponse with the server's message and code; it does not
        // go through onFailure here.
        if (code != 200) {
            throw ApiErrorException(json.optString(NetUtils.decodeString("", "")), code)
        }
        val arr = json.optJSONArray(NetUtils.decodeString("", ""))
            ?: throw Exception(NetUtils.decodeString("", ""))
        val list = ArrayList<CosmeticBrandVo>()
        for (i in 0 until arr.length()) {
            val item = arr.getJSONObject(i)
            list.add(CosmeticBrandVo(
                item.optLong(NetUtils.decodeString("", "")),
                item.optString(NetUtils.decodeString("", "")),
                item.optString(NetUtils.decodeString("", ""))
            ))
        }
        // Quoting makes regex metacharacters in the user's query match literally, and case is
        // ignored.
        val pattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE)
        // sortWith is stable, so brands with equal scores keep the server's order; lists of zero
        // or one item skip sorting.
        if (list.size > 1) list.sortWith(BrandMatchComparator(pattern))
        activity.runOnUiThread(TaskRunner(2, activity, list))
    }

    override fun onFailure(e: Exception) {
        NetUtils.decodeString("", "")
        activity.runOnUiThread(TaskRunner(2, activity, null))
    }
}
