/*
 * Holds a parsed discount configuration as four sections (full, pop, profile and old) and builds
 * it from a JSON string. parse reads each field by a decoded key and picks localized text by the
 * current locale's language code. It also turns image names into absolute paths inside the
 * extracted "<name>_<version>" folder. Missing keys fall back to empty strings or 0 instead of
 * failing, so only malformed JSON makes parse throw. equals and hashCode compare all four sections
 * by value.
 */
package app.discount

import android.content.Context
import app.config.UserConfig
import app.context.AppContextHolder
import app.locale.LanguageManager
import app.strings.NetUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * profileData is the only non-nullable section; the other three are nullable, although parse
 * always fills them.
 */
class DiscountConfig {

    val oldData: OldDiscountData?
    @JvmField
    val fullData: FullDiscountData?
    @JvmField
    val popData: PopDiscountData?
    val profileData: ProfileDiscountData

    constructor(profileData: ProfileDiscountData, fullData: FullDiscountData?, popData: PopDiscountData?, oldData: OldDiscountData?) {
        this.profileData = profileData
        this.fullData = fullData
        this.popData = popData
        this.oldData = oldData
    }

    /**
     * The sections are compared with ==, which for the nested data classes means field-by-field
     * equality; a null section matches only a null section.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DiscountConfig) {
            return false
        }
        if (profileData != other.profileData) {
            return false
        }
        if (fullData != other.fullData) {
            return false
        }
        if (popData != other.popData) {
            return false
        }
        if (oldData != other.oldData) {
            return false
        }
        return true
    }

    /**
     * Combines the section hashes with the 31 multiplier, counting null sections as 0, so configs
     * that are equal by equals get equal hashes.
     */
    override fun hashCode(): Int {
        var result = profileData.hashCode()
        result = result * 31 + (fullData?.hashCode() ?: 0)
        result = result * 31 + (popData?.hashCode() ?: 0)
        result = result * 31 + (oldData?.hashCode() ?: 0)
        return result
    }

    class DiscountConfigParser {
        companion object {
            // Path of a resource inside the extracted config folder "<dir>/<name>_<version>/"
            fun buildResourcePath(configVersion: Int, resourceName: String, name: String): String {
                // The path uses the string form of ConfigFiles.getDir, e.g. version 3, name "sale"
                // and resource "bg.png" give "<dir>/sale_3/bg.png".
                val context2 = AppContextHolder.getContext()
                val configDir = ConfigFiles.getDir(context2)
                return "$configDir/${name}_$configVersion/$resourceName"
            }

            /**
             * Picks the entry for the current language code, e.g. {"en":"Sale","de":"Angebot"}
             * gives "Sale" for "en". A null object or a missing language gives an empty string.
             */
            fun getLocalizedText(jsonObject: JSONObject?): String {
                return jsonObject?.optString(LanguageManager.currentLocale.language) ?: ""
            }

            /**
             * Only the JSONObject constructor can throw here. The reads below use opt* accessors,
             * which return defaults when a key is missing or has the wrong type.
             */
            @Throws(JSONException::class)
            fun parse(configVersion: Int, context: Context, jsonString: String, name: String): app.discount.DiscountConfig {
                val jsonObject = JSONObject(jsonString)

                val topTitleText = getLocalizedText(jsonObject.optJSONObject(NetUtils.decodeString("", "")))
                val topTitleColor = jsonObject.optString(NetUtils.decodeString("", ""))
                val textData1 = TextData(topTitleText, topTitleColor)

                val topDescText = getLocalizedText(jsonObject.optJSONObject(NetUtils.decodeString("", "")))
                val topDescColor = jsonObject.optString(NetUtils.decodeString("", ""))
                val topDescColorSpecial = jsonObject.optString(NetUtils.decodeString("", ""))
                val textData2 = TextData(topDescText, topDescColor, topDescColorSpecial)

                val btnText = getLocalizedText(jsonObject.optJSONObject(NetUtils.decodeString("", "")))
                val btnColor = jsonObject.optString(NetUtils.decodeString("", ""))
                val textData3 = TextData(btnText, btnColor)

                val btnBgColor = jsonObject.optString(NetUtils.decodeString("", ""))
                val layoutData1 = LayoutData(btnBgColor)

                // optLong gives 0 when the key is absent or not numeric.
                val countDown = jsonObject.optLong(NetUtils.decodeString("", ""))

                val bgName = jsonObject.optString(NetUtils.decodeString("", ""))
                val iconName = jsonObject.optString(NetUtils.decodeString("", ""))
                // An empty image name still yields a path, one ending in the folder separator, so
                // a missing image cannot be detected by an empty path.
                val bgPath = buildResourcePath(configVersion, bgName, name)
                val iconPath = buildResourcePath(configVersion, iconName, name)
                val fullData = FullDiscountData(textData1, textData2, textData3, layoutData1, countDown, bgPath, iconPath)

                var popBgName = jsonObject.optString(NetUtils.decodeString("", ""))
                val popBgNameAlt = jsonObject.optString(NetUtils.decodeString("", ""))
                // When UserConfig reports valid, the alternative background name replaces the
                // default one. The old section below applies the same rule.
                if (UserConfig.getInstance().isValid()) {
                    popBgName = popBgNameAlt
                }

                val popBtnColor = jsonObject.optString(NetUtils.decodeString("", ""))
                val popBtnText = getLocalizedText(jsonObject.optJSONObject(NetUtils.decodeString("", "")))
                val textData4 = TextData(popBtnText, popBtnColor)
                val popBgColor = jsonObject.optString(NetUtils.decodeString("", ""))
                val popStartColor = jsonObject.optString(NetUtils.decodeString("", ""), "")
                val popEndColor = jsonObject.optString(NetUtils.decodeString("", ""), "")
                val layoutData2 = LayoutData(popBgColor, popStartColor, popEndColor)
                // The path is resolved after the UserConfig choice, so it points at whichever
                // background name won.
                val popBgPath = buildResourcePath(configVersion, popBgName, name)
                val popData = PopDiscountData(popBgPath, textData4, layoutData2)

                val profileBgName = jsonObject.optString(NetUtils.decodeString("", ""), "")
                val profileBtnBgColor = jsonObject.optString(NetUtils.decodeString("", ""), "")
                val layoutData3 = LayoutData(profileBtnBgColor)
                val profileTitleText = getLocalizedText(jsonObject.optJSONObject(NetUtils.decodeString("", "")))
                val profileTitleColor = jsonObject.optString(NetUtils.decodeString("", ""), "")
                val textData5 = TextData(profileTitleText, profileTitleColor)
                val profileBtnText = getLocalizedText(jsonObject.optJSONObject(NetUtils.decodeString("", "")))
                val profileBtnColor = jsonObject.optString(NetUtils.decodeString("", ""), "")
                val textData6 = TextData(profileBtnText, profileBtnColor)
                // The profile section reads every field with an explicit empty default, so a
                // config without profile keys still yields a complete ProfileDiscountData.
                val profileBgPath = buildResourcePath(configVersion, profileBgName, name)
                val profileData = ProfileDiscountData(profileBgPath, layoutData3, textData5, textData6)

                val oldGiftName = jsonObject.optString(NetUtils.decodeString("", ""))
                var oldBgName = jsonObject.optString(NetUtils.decodeString("", ""))
                val oldBgNameAlt = jsonObject.optString(NetUtils.decodeString("", ""))
                if (UserConfig.getInstance().isValid()) {
                    oldBgName = oldBgNameAlt
                }
                val oldTitleText = getLocalizedText(jsonObject.optJSONObject(NetUtils.decodeString("", "")))
                val oldTitleColor = jsonObject.optString(NetUtils.decodeString("", ""), "")
                val textData7 = TextData(oldTitleText, oldTitleColor)
                val oldBtnBgColor = jsonObject.optString(NetUtils.decodeString("", ""), "")
                val layoutData4 = LayoutData(oldBtnBgColor)
                val oldBtnText = getLocalizedText(jsonObject.optJSONObject(NetUtils.decodeString("", "")))
                val oldBtnColor = jsonObject.optString(NetUtils.decodeString("", ""), "")
                val textData8 = TextData(oldBtnText, oldBtnColor)
                val oldBgPath = buildResourcePath(configVersion, oldBgName, name)
                val oldGiftPath = buildResourcePath(configVersion, oldGiftName, name)
                val oldData = OldDiscountData(oldBgPath, oldGiftPath, textData7, layoutData4, textData8)

                // All four sections are always created, so the nullable fields are non-null for
                // any config that parse returns.
                return DiscountConfig(profileData, fullData, popData, oldData)
            }
        }
    }

    data class LayoutData(val bgColor: String, val startColor: String, val endColor: String) {
        /**
         * Sets only bgColor and leaves startColor and endColor empty; only the pop layout fills
         * all three.
         */
        constructor(bgColor: String) : this(bgColor, "", "")
    }

    data class TextData(val text: String, val textColor: String, val textColorSpecial: String) {
        /**
         * Only the top description text sets textColorSpecial; every other text uses this form and
         * gets an empty value.
         */
        constructor(text: String, textColor: String) : this(text, textColor, "")
    }

    data class PopDiscountData(val popBgPath: String, val popBtnData: TextData, val popBtnLayoutData: LayoutData) {
        /**
         * Returns true when the pop button has no localized text, e.g. when the JSON object lacks
         * the current language.
         */
        fun hasEmptyButtonText(): Boolean {
            return popBtnData.text.isEmpty()
        }
    }

    data class FullDiscountData(val topTitleData: TextData, val topDescData: TextData, val btnData: TextData, val btnLayoutData: LayoutData, @JvmField val countDown: Long, val bgPath: String, val iconPath: String)

    data class ProfileDiscountData(val profileBgPath: String, val profileBtnLayoutData: LayoutData, val profileTopTitleData: TextData, val profileBtnData: TextData)

    /**
     * oldGiftPath comes from the gift name, while oldBgPath follows the same UserConfig-dependent
     * choice as the pop background.
     */
    data class OldDiscountData(val oldBgPath: String, val oldGiftPath: String, val oldTopTitleData: TextData, val oldBtnLayoutData: LayoutData, val oldBtnData: TextData)
}
