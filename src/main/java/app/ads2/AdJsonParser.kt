/*
 * Turns a JSON array of prefixed placement strings into AdEntry records. It appends them to a list
 * the caller owns, choosing the adapter class from the prefix and building AdParams from the rest
 * of the string. The native-card, native-banner and native-banner-video kinds also get layout
 * settings in the params bundle when a layout holder is given. AdJsonParser only forwards to the
 * top-level function, so Java code can call it as a static method.
 */
package app.ads2

import model.AdEntry
import model.AdParams
import app.cosmetic.model.IntHolder
import org.json.JSONArray
import org.json.JSONException
import app.text.StringUtils

/** Парсит JSON-массив serverId с префиксами "vk-n-", "vk-i-" и т. п. → заполняет список [types] */
fun parseAdPlacements(types: ArrayList<AdEntry>, arrayString: String?, layoutHolder: IntHolder?) {
    // A malformed arrayString throws JSONException, which is only printed. Entries added before
    // the failure stay in types, and the remaining elements are skipped.
    try {
        val arr = JSONArray(arrayString)
        (0 until arr.length()).forEach { i ->
            val raw = arr.getString(i)
            // The branches are tried top-down and the first matching prefix wins. A string with no
            // listed prefix adds nothing. The longer prefixes cannot be caught by "vk-n-", because
            // "vk-nb-x" has 'b' where "vk-n-" has '-'.
            when {
                StringUtils.startsWith(raw, "vk-n-", false) -> {
                    // The id is what is left once the prefix is removed, e.g. "vk-n-123" gives
                    // "123". A bare "vk-n-" leaves an empty id and adds no entry.
                    StringUtils.replace(raw, "vk-n-", "").takeIf { it.isNotEmpty() }?.let { id ->
                        val prm = AdParams(id)
                        // Layout settings are written only when a holder is passed. A holder value
                        // of 0 skips layout_id, but ad_choices_position and ban_video are still
                        // set.
                        if (layoutHolder != null) {
                            val layoutId = layoutHolder.value
                            if (layoutId != 0) {
                                prm.bundle.putInt("layout_id", layoutId)
                            }
                            prm.bundle.putInt("ad_choices_position", 0)
                            prm.bundle.putBoolean("ban_video", false)
                        }
                        // The entry keeps the full prefixed string raw, while AdParams holds only
                        // the stripped id.
                        types.add(AdEntry(VkAdapters.nativeCardClassName, raw, prm))
                    }
                }
                // This matches the native-card branch except that ban_video is not put into the
                // bundle. The same holds for the "vk-nbn-" branch below.
                StringUtils.startsWith(raw, "vk-nb-", false) -> {
                    StringUtils.replace(raw, "vk-nb-", "").takeIf { it.isNotEmpty() }?.let { id ->
                        val prm = AdParams(id)
                        if (layoutHolder != null) {
                            val layoutId = layoutHolder.value
                            if (layoutId != 0) {
                                prm.bundle.putInt("layout_id", layoutId)
                            }
                            prm.bundle.putInt("ad_choices_position", 0)
                        }
                        types.add(AdEntry(VkAdapters.nativeBannerClassName, raw, prm))
                    }
                }
                StringUtils.startsWith(raw, "vk-nbn-", false) -> {
                    StringUtils.replace(raw, "vk-nbn-", "").takeIf { it.isNotEmpty() }?.let { id ->
                        val prm = AdParams(id)
                        if (layoutHolder != null) {
                            val layoutId = layoutHolder.value
                            if (layoutId != 0) {
                                prm.bundle.putInt("layout_id", layoutId)
                            }
                            prm.bundle.putInt("ad_choices_position", 0)
                        }
                        types.add(AdEntry(VkAdapters.nativeBannerVideoClassName, raw, prm))
                    }
                }
                // The banner, interstitial and video kinds get bare AdParams with the id only and
                // ignore layoutHolder.
                StringUtils.startsWith(raw, "vk-b-", false) -> {
                    StringUtils.replace(raw, "vk-b-", "").takeIf { it.isNotEmpty() }?.let {
                        types.add(AdEntry(VkAdapters.bannerClassName, raw, AdParams(it)))
                    }
                }
                StringUtils.startsWith(raw, "vk-i-", false) -> {
                    StringUtils.replace(raw, "vk-i-", "").takeIf { it.isNotEmpty() }?.let {
                        types.add(AdEntry(VkAdapters.interstitialClassName, raw, AdParams(it)))
                    }
                }
                StringUtils.startsWith(raw, "vk-v-", false) -> {
                    StringUtils.replace(raw, "vk-v-", "").takeIf { it.isNotEmpty() }?.let {
                        types.add(AdEntry(VkAdapters.nativeVideoClassName, raw, AdParams(it)))
                    }
                }
            }
        }
    } catch (ex: JSONException) {
        ex.printStackTrace()
    }
}

/** The functions of this file, for callers that name them through AdJsonParser. */
object AdJsonParser {
    @JvmStatic
    fun parseAdPlacements(types: ArrayList<AdEntry>, arrayString: String?, layoutHolder: IntHolder?) {
        app.ads2.parseAdPlacements(types, arrayString, layoutHolder)
    }
}
