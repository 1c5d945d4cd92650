/*
 * Holds a promotion config parsed from JSON: plain string fields, an enabled flag, and
 * LocalizedText blocks whose text is picked by the device language. RemoteConfigParser.parseConfig
 * builds a RemoteConfig from a JSON string and calls parseText for each nested localized object.
 * Every string is read with optString, so a missing key yields an empty string rather than null.
 * After parsing, only the LocalizedText fields can be null.
 */
package app.coupon

import org.json.JSONObject
import strings.LocalizationRes
import java.util.Locale

class RemoteConfig {
    var title: String? = null
    var endDate: String? = null
    var startDate: String? = null
    var iconImage: LocalizedText? = null
    var iconText: String? = null
    var iconLink: String? = null
    var bannerImage: LocalizedText? = null
    var bannerText: String? = null
    var bannerLink: String? = null
    var footerImage: LocalizedText? = null
    var footerText: String? = null
    var footerLink: String? = null

    var description: String? = null

    var primaryImage: LocalizedText? = null

    var primaryLink: String? = null


    var secondaryImage: LocalizedText? = null

    var buttonText: String? = null
    var buttonLink: String? = null
    var badge: String? = null

    var iconUrl: String? = null

    var category: String? = null
    var summary: String? = null

    var enabled: Boolean = false

    /**
     * Text with a default value and one value per supported language.
     */
    class LocalizedText {
        var defaultText: String? = null // used when the locale's language has no own entry
        var firstLanguageText: String? = null
        var secondLanguageText: String? = null
        var thirdLanguageText: String? = null
        var fourthLanguageText: String? = null
        var fifthLanguageText: String? = null
        var sixthLanguageText: String? = null
        var seventhLanguageText: String? = null
        var eighthLanguageText: String? = null
        var ninthLanguageText: String? = null

        /**
         * Matches only the language part of the locale, so region variants share one slot:
         * Locale("pt", "BR") and Locale("pt", "PT") both give "pt". Branches are tried top to
         * bottom and the first equal key wins. Languages with no branch get defaultText, but a
         * matched slot is returned as is, even when parsing left it empty.
         */
        fun textFor(locale: Locale): String? {
            return when (locale.language) {
                LocalizationRes.decode("", "") -> firstLanguageText
                LocalizationRes.decode("", "") -> secondLanguageText
                LocalizationRes.decode("", "") -> thirdLanguageText
                LocalizationRes.decode("", "") -> fourthLanguageText
                LocalizationRes.decode("", "") -> fifthLanguageText
                LocalizationRes.decode("", "") -> sixthLanguageText
                LocalizationRes.decode("", "") -> seventhLanguageText
                LocalizationRes.decode("", "") -> eighthLanguageText
                LocalizationRes.decode("", "") -> ninthLanguageText
                else -> defaultText
            }
        }
    }

    object RemoteConfigParser {
        /**
         * Returns null only when the nested object is absent. Otherwise every slot is filled, and
         * a language missing from the object becomes an empty string rather than null, which
         * textFor then returns instead of defaultText.
         */
        fun parseText(localizedObject: JSONObject?): LocalizedText? {
            if (localizedObject == null) return null
            val t = LocalizedText()
            t.defaultText = localizedObject.optString(LocalizationRes.decode("", ""))
            t.firstLanguageText = localizedObject.optString(LocalizationRes.decode("", ""))
            t.secondLanguageText = localizedObject.optString(LocalizationRes.decode("", ""))
            t.thirdLanguageText = localizedObject.optString(LocalizationRes.decode("", ""))
            t.fourthLanguageText = localizedObject.optString(LocalizationRes.decode("", ""))
            t.fifthLanguageText = localizedObject.optString(LocalizationRes.decode("", ""))
            t.sixthLanguageText = localizedObject.optString(LocalizationRes.decode("", ""))
            t.seventhLanguageText = localizedObject.optString(LocalizationRes.decode("", ""))
            t.eighthLanguageText = localizedObject.optString(LocalizationRes.decode("", ""))
            t.ninthLanguageText = localizedObject.optString(LocalizationRes.decode("", ""))
            return t
        }

        /**
         * The JSONObject constructor throws JSONException for text that is not a JSON object, and
         * nothing here catches it, so the exception reaches the caller.
         */
        fun parseConfig(json: String): RemoteConfig {
            val root = JSONObject(json)
            val c = RemoteConfig()
            c.title = root.optString(LocalizationRes.decode("", ""))
            // The flag is true only on an exact, case-sensitive match between the read string and
            // the LocalizationRes value. In every other case, including a missing key, it stays
            // false.
            c.enabled = root.optString(LocalizationRes.decode("", ""))==LocalizationRes.decode("", "")

            c.category = root.optString(LocalizationRes.decode("", ""))
            c.description = root.optString(LocalizationRes.decode("", ""))
            c.summary = root.optString(LocalizationRes.decode("", ""))
            // optJSONObject gives null for a missing or non-object value, which parseText passes
            // through as a null LocalizedText.
            c.primaryImage = parseText(root.optJSONObject(LocalizationRes.decode("", "")))
            c.primaryLink = root.optString(LocalizationRes.decode("", ""))
            c.secondaryImage = parseText(root.optJSONObject(LocalizationRes.decode("", "")))
            c.buttonText = root.optString(LocalizationRes.decode("", ""))
            c.buttonLink = root.optString(LocalizationRes.decode("", ""))
            c.badge = root.optString(LocalizationRes.decode("", ""))

            // footer
            c.footerImage = parseText(root.optJSONObject(LocalizationRes.decode("", "")))
            c.footerText = root.optString(LocalizationRes.decode("", ""))
            root.optString(LocalizationRes.decode("", ""))
            c.footerLink = root.optString(LocalizationRes.decode("", ""))


            c.bannerImage = parseText(root.optJSONObject(LocalizationRes.decode("", "")))
            c.bannerText = root.optString(LocalizationRes.decode("", ""))
            c.bannerLink = root.optString(LocalizationRes.decode("", ""))

            c.iconUrl = root.optString(LocalizationRes.decode("", ""))
            c.iconImage = parseText(root.optJSONObject(LocalizationRes.decode("", "")))
            c.iconText = root.optString(LocalizationRes.decode("", ""))
            root.optString(LocalizationRes.decode("", ""))
            c.iconLink = root.optString(LocalizationRes.decode("", ""))

            // Dates are kept as the raw strings; no format check or comparison happens here.
            c.startDate = root.optString(LocalizationRes.decode("", ""))
            c.endDate = root.optString(LocalizationRes.decode("", ""))

            return c
        }


    }
}
