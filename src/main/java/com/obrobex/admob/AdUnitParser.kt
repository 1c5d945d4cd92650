/*
 * Turns a JSON array of strings into AdEntry objects appended to the caller's list in array order.
 * A string is used only if it contains a fixed marker substring. Its prefix then picks the ad
 * type: native, native banner, banner, interstitial, video or open. Prefixes come in two families:
 * for "admob-" the rest of the string is used as the ad id directly, and for "am1-" it first goes
 * through StringCodec.decode. Each entry keeps the full original string, while its AdParams gets
 * the stripped id. Malformed JSON is logged, and entries added before the failure stay in the
 * list.
 */
package com.obrobex.admob

import android.text.TextUtils
import app.cosmetic.model.IntHolder
import app.strings.StringCodec
import adunit.AdPosition
import org.json.JSONArray
import org.json.JSONException
import model.AdEntry
import model.AdParams
import java.util.ArrayList

object AdUnitParser {

    @JvmStatic
    fun parseAdUnits(list: ArrayList<AdEntry>, jsonStr: String, nativeLayoutHolder: IntHolder, adPositionKey: AdPosition?) {
        try {
            val jsonArray = JSONArray(jsonStr)
            for (i in 0 until jsonArray.length()) {
                val adId = jsonArray.getString(i)
                // Strings without the marker substring are skipped silently.
                if (adId.contains("pub-0000000000000000".replace("pub", ""))) {
                    // The first matching branch wins. The prefixes cannot overlap: "admob-nb-"
                    // does not start with "admob-n-", because the character after "n" is "b", not
                    // "-".
                    when {
                        adId.startsWith("admob-n-") -> {
                            // replace removes every occurrence of the prefix text, not just the
                            // leading one. "admob-n-xyz" gives "xyz". A bare "admob-n-" gives an
                            // empty id and is skipped.
                            val adIdWithoutPrefix = adId.replace("admob-n-", "")
                            if (!TextUtils.isEmpty(adIdWithoutPrefix)) {
                                val adParams = AdParams(adIdWithoutPrefix)
                                if (nativeLayoutHolder.value != 0) {
                                    adParams.extras.putInt("layout_id", nativeLayoutHolder.value)
                                }
                                // Native entries get ad_choices_position 1 and ban_video false.
                                // The native-banner branch below sets the same extras except
                                // ban_video.
                                adParams.extras.putInt("ad_choices_position", 1)
                                adParams.extras.putBoolean("ban_video", false)
                                list.add(AdEntry(AdType.NATIVE, adId, adParams))
                            }
                        }
                        adId.startsWith("admob-nb-") -> {
                            val adIdWithoutPrefix = adId.replace("admob-nb-", "")
                            if (!TextUtils.isEmpty(adIdWithoutPrefix)) {
                                val adParams = AdParams(adIdWithoutPrefix)
                                if (nativeLayoutHolder.value != 0) {
                                    adParams.extras.putInt("layout_id", nativeLayoutHolder.value)
                                }
                                adParams.extras.putInt("ad_choices_position", 1)
                                list.add(AdEntry(AdType.NATIVE_BANNER, adId, adParams))
                            }
                        }
                        adId.startsWith("admob-b-") -> {
                            val adIdWithoutPrefix = adId.replace("admob-b-", "")
                            if (!TextUtils.isEmpty(adIdWithoutPrefix)) {
                                // Banner, video and open entries carry no extras.
                                list.add(AdEntry(AdType.BANNER, adId, AdParams(adIdWithoutPrefix)))
                            }
                        }
                        adId.startsWith("admob-i-") -> {
                            val adIdWithoutPrefix = adId.replace("admob-i-", "")
                            if (!TextUtils.isEmpty(adIdWithoutPrefix)) {
                                val adParams = AdParams(adIdWithoutPrefix)
                                if (adPositionKey != null) {
                                    // Interstitials get the position's key as ad_position_key only
                                    // when a position was passed.
                                    adParams.extras.putString("ad_position_key", adPositionKey.key)
                                }
                                list.add(AdEntry(AdType.INTERSTITIAL, adId, adParams))
                            }
                        }
                        adId.startsWith("admob-v-") -> {
                            val adIdWithoutPrefix = adId.replace("admob-v-", "")
                            if (!TextUtils.isEmpty(adIdWithoutPrefix)) {
                                list.add(AdEntry(AdType.VIDEO, adId, AdParams(adIdWithoutPrefix)))
                            }
                        }
                        adId.startsWith("admob-o-") -> {
                            val adIdWithoutPrefix = adId.replace("admob-o-", "")
                            if (!TextUtils.isEmpty(adIdWithoutPrefix)) {
                                list.add(AdEntry(AdType.OPEN, adId, AdParams(adIdWithoutPrefix)))
                            }
                        }
                        adId.startsWith("am1-n-") -> {
                            // Same rules as the admob-n- branch, except the remainder is decoded
                            // first. An empty decode result drops the entry.
                            val adIdWithoutPrefix = StringCodec.decode(adId.replace("am1-n-",""))
                            if (!TextUtils.isEmpty(adIdWithoutPrefix)) {
                                val adParams = AdParams(adIdWithoutPrefix)
                                if (nativeLayoutHolder.value != 0) {
                                    adParams.extras.putInt("layout_id", nativeLayoutHolder.value)
                                }
                                adParams.extras.putInt("ad_choices_position", 1)
                                adParams.extras.putBoolean("ban_video", false)
                                list.add(AdEntry(AdType.NATIVE, adId, adParams))
                            }
                        }
                        adId.startsWith("am1-nb-") -> {
                            val adIdWithoutPrefix = StringCodec.decode(adId.replace("am1-nb-",""))
                            if (!TextUtils.isEmpty(adIdWithoutPrefix)) {
                                val adParams = AdParams(adIdWithoutPrefix)
                                if (nativeLayoutHolder.value != 0) {
                                    adParams.extras.putInt("layout_id", nativeLayoutHolder.value)
                                }
                                adParams.extras.putInt("ad_choices_position", 1)
                                list.add(AdEntry(AdType.NATIVE_BANNER, adId, adParams))
                            }
                        }
                        adId.startsWith("am1-b-") -> {
                            val adIdWithoutPrefix = StringCodec.decode(adId.replace("am1-b-",""))
                            if (!TextUtils.isEmpty(adIdWithoutPrefix)) {
                                list.add(AdEntry(AdType.BANNER, adId, AdParams(adIdWithoutPrefix)))
                            }
                        }
                        adId.startsWith("am1-i-") -> {
                            val adIdWithoutPrefix = StringCodec.decode(adId.replace("am1-i-",""))
                            if (!TextUtils.isEmpty(adIdWithoutPrefix)) {
                                val adParams = AdParams(adIdWithoutPrefix)
                                if (adPositionKey != null) {
                                    adParams.extras.putString("ad_position_key", adPositionKey.key)
                                }
                                list.add(AdEntry(AdType.INTERSTITIAL, adId, adParams))
                            }
                        }
                        adId.startsWith("am1-v-") -> {
                            val adIdWithoutPrefix = StringCodec.decode(adId.replace("am1-v-",""))
                            if (!TextUtils.isEmpty(adIdWithoutPrefix)) {
                                list.add(AdEntry(AdType.VIDEO, adId, AdParams(adIdWithoutPrefix)))
                            }
                        }
                        adId.startsWith("am1-o-") -> {
                            val adIdWithoutPrefix = StringCodec.decode(adId.replace("am1-o-",""))
                            if (!TextUtils.isEmpty(adIdWithoutPrefix)) {
                                list.add(AdEntry(AdType.OPEN, adId, AdParams(adIdWithoutPrefix)))
                            }
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            // The JSONException is printed and not rethrown, so the caller gets whatever was
            // appended before the failure.
            e.printStackTrace()
        }
    }
}
