/*
 * Turns a JSON array of prefixed ad name strings into AdEntry objects and appends them to the
 * caller's list in array order. The prefix of each string picks the AdType. The prefix is stripped
 * to get the name given to AdParams. Interstitial entries can also carry the ad position key in
 * their extras, and both native kinds can carry the layout id held in the IntHolder. Strings with
 * no known prefix, or with nothing after the prefix, are skipped without any signal.
 */
package adloader

import adunit.AdPosition
import app.cosmetic.model.IntHolder
import android.content.Context
import android.text.TextUtils
import com.obrobex.admob.AdType
import org.json.JSONArray
import org.json.JSONException
import model.AdEntry
import model.AdParams

object AdListParser {
    @JvmStatic
    fun addAdsFromJson(
        context: Context,
        linkedList: ArrayList<AdEntry>,
        adsJson: String,
        nativeLayout: IntHolder,
        adPosition: AdPosition?
    ) {
        // A JSONException stops the loop but keeps the entries already appended. It is only
        // printed, never rethrown, so the caller cannot tell a partial parse from a full one.
        try {
            val adsArray = JSONArray(adsJson)
            val size = adsArray.length()
            for (i in 0 until size) {
                val adRawName = adsArray.getString(i)
                var adName: String
                if (adRawName.startsWith("ad_m-b-")) {
                    // replace removes every occurrence of the prefix, not only the leading one;
                    // for example "ad_m-b-top" gives the name "top".
                    adName = adRawName.replace("ad_m-b-", "")
                    // A bare prefix such as "ad_m-b-" leaves an empty name, and that element is
                    // dropped.
                    if (TextUtils.isEmpty(adName)) {
                        continue
                    }

                    // The entry keeps the full raw string alongside the AdParams built from the
                    // stripped name.
                    linkedList.add(
                        AdEntry(
                            AdType.BANNER,
                            adRawName,
                            AdParams(adName)
                        )
                    )
                    continue
                } else if (adRawName.startsWith("ad_m-i-")) {
                    adName = adRawName.replace("ad_m-i-", "")
                    if (TextUtils.isEmpty(adName)) {
                        continue
                    }
                    val adParams = AdParams(adName)
                    // The position key is added only when a position was passed. For example,
                    // "ad_m-i-home" with a position gives INTERSTITIAL, the name "home" and extras
                    // ad_position_key = position.key.
                    if (adPosition != null) {
                        adParams.extras.putString(
                            "ad_position_key",
                            adPosition.key
                        )
                    }

                    linkedList.add(
                        AdEntry(
                            AdType.INTERSTITIAL,
                            adRawName,
                            adParams
                        )
                    )
                    continue
                } else if (adRawName.startsWith("ad_m-v-")) {
                    adName = adRawName.replace("ad_m-v-", "")
                    if (TextUtils.isEmpty(adName)) {
                        continue
                    }

                    linkedList.add(
                        AdEntry(
                            AdType.VIDEO,
                            adRawName,
                            AdParams(adName)
                        )
                    )
                    continue
                } else if (adRawName.startsWith("ad_m-o-")) {
                    adName = adRawName.replace("ad_m-o-", "")
                    if (TextUtils.isEmpty(adName)) {
                        continue
                    }

                    linkedList.add(
                        AdEntry(
                            AdType.OPEN,
                            adRawName,
                            AdParams(adName)
                        )
                    )
                    continue
                } else if (adRawName.startsWith("ad_m-n-")) {
                    adName = adRawName.replace("ad_m-n-", "")
                    if (TextUtils.isEmpty(adName)) {
                        continue
                    }
                    val adParams2 = AdParams(adName)
                    // Zero in the holder means no layout, so layout_id is left out of the extras.
                    if (nativeLayout.value != 0) {
                        adParams2.extras.putInt("layout_id", nativeLayout.value)
                    }
                    // Native entries get ban_video false and ad_choices_position 1. The
                    // native-banner branch below sets only ad_choices_position.
                    adParams2.extras.putBoolean("ban_video", false)
                    adParams2.extras.putInt("ad_choices_position", 1)

                    linkedList.add(
                        AdEntry(
                            AdType.NATIVE,
                            adRawName,
                            adParams2
                        )
                    )
                } else if (adRawName.startsWith("ad_m-nb-")) {
                    // "ad_m-nb-" is not caught by the "ad_m-n-" test above, because the character
                    // after "n" differs, so this branch is reachable.
                    adName = adRawName.replace("ad_m-nb-", "")
                    if (TextUtils.isEmpty(adName)) {
                        continue
                    }
                    val adParams3 = AdParams(adName)
                    if (nativeLayout.value != 0) {
                        adParams3.extras.putInt("layout_id", nativeLayout.value)
                    }
                    adParams3.extras.putInt("ad_choices_position", 1)

                    linkedList.add(
                        AdEntry(
                            AdType.NATIVE_BANNER,
                            adRawName,
                            adParams3
                        )
                    )
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
