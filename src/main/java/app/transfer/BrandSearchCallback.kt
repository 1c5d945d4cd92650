/*
 * Parses the brand list from a JSON response and swaps it into the view model's allBrandList.
 */
package app.transfer

import app.network.BarcodeResult
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.vo.CosmeticBrandVo
import org.json.JSONObject

/** Answer of the request for all brands: they are kept in the form's view model for its search. */
class BrandSearchCallback(private val viewModel: CosmeticInputViewModel) : BarcodeResult {

    override fun onResponse(response: String) {
        val json = JSONObject(response)
        // optInt gives 0 for a missing or non-numeric field, so such a response stops here like
        // any code other than 200.
        if (json.optInt(NetUtils.decodeString("", "")) != 200) return
        val array = json.optJSONArray(NetUtils.decodeString("", "")) ?: return
        val brands = ArrayList<CosmeticBrandVo>()
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            brands.add(
                CosmeticBrandVo(
                    item.optLong(NetUtils.decodeString("", "")),
                    item.optString(NetUtils.decodeString("", "")),
                    item.optString(NetUtils.decodeString("", ""))
                )
            )
        }
        // clear and addAll run under one lock on the list, so code that also locks it sees either
        // the old brands or the new ones.
        synchronized(viewModel.allBrandList) {
            viewModel.allBrandList.clear()
            viewModel.allBrandList.addAll(brands)
        }
    }

    override fun onFailure(e: Exception) {
    }
}
