/*
 * Turns a JSON object string into an ingredient value with a nested Information part and a list of
 * integer indicators, reading every key through NetUtils.decodeString. fromJson reads the
 * top-level values first, then the indicator array, then the nested object, and builds the result
 * last. Any exception along the way makes it return null instead of a partial object. Both classes
 * compare scores with Float.compare and hash them with Float.hashCode, so equality and hashing
 * agree.
 */
package app.model2

import app.strings.NetUtils
import org.json.JSONArray
import org.json.JSONObject

class CosmeticIngredientVo(
    val id: Int,
    val officialName: String,
    val score: Float,
    val risk: String,
    val lang: String,
    val name: String?,
    val information: Information,
    val dangerIndicators: ArrayList<Int>?
) {


    companion object CosmeticIngredientParser {
        /**
         * Missing keys do not fail the parse: optInt gives 0, optString gives an empty string and
         * optDouble gives NaN, so a missing score becomes Float.NaN. Malformed JSON makes the
         * JSONObject constructor throw, and the catch then returns null.
         */
        fun fromJson(json: String): CosmeticIngredientVo? {
            return try {

                val jsonObject = JSONObject(json)
                val id = jsonObject.optInt(NetUtils.decodeString("", ""))
                val officialName = jsonObject.optString(NetUtils.decodeString("", ""))
                val score = jsonObject.optDouble(NetUtils.decodeString("", "")).toFloat()
                val risk = jsonObject.optString(NetUtils.decodeString("", ""))
                val lang = jsonObject.optString(NetUtils.decodeString("", ""))
                val name = jsonObject.optString(NetUtils.decodeString("", ""))
                val dangerIndicatorsArray: JSONArray? = jsonObject.optJSONArray(NetUtils.decodeString("", ""))

                // dangers is always a fresh list, empty when the array is absent or is not an
                // array. If getInt cannot read an element as a number it throws JSONException, and
                // then the whole parse returns null rather than a shortened list.
                val dangers = ArrayList<Int>()
                dangerIndicatorsArray?.let {
                    val dangerLen = it.length()
                    for (i in 0 until dangerLen) {
                        dangers.add(it.getInt(i))
                    }

                }


                // When the nested object is missing, every safe call yields null and the elvis
                // defaults apply: id 0, inciName empty, score 0F, and the four text fields stay
                // null. When the object is present but lacks the score key, optDouble returns NaN,
                // so score is NaN rather than 0F.
                val informationJson = jsonObject.optJSONObject(NetUtils.decodeString("", ""))
                val information = Information(
                    id = informationJson?.optInt(NetUtils.decodeString("", "")) ?: 0,
                    inciName = informationJson?.optString(NetUtils.decodeString("", "")) ?: "",
                    score = informationJson?.optDouble(NetUtils.decodeString("", ""))?.toFloat() ?: 0F,
                    name = informationJson?.optString(NetUtils.decodeString("", "")),
                    description = informationJson?.optString(NetUtils.decodeString("", "")),
                    regulation = informationJson?.optString(NetUtils.decodeString("", "")),
                    reference = informationJson?.optString(NetUtils.decodeString("", ""))
                )

                // name comes from optString, so this path never passes null even though the field
                // allows it. dangerIndicators is likewise never null when built here.
                CosmeticIngredientVo(
                    id = id,
                    officialName = officialName,
                    score = score,
                    risk = risk,
                    lang = lang,
                    name = name,
                    information = information,
                    dangerIndicators = dangers
                )
            } catch (e: Exception) {
                // return values are discarded
                NetUtils.decodeString("", "")
                e.toString()
                null
            }
        }
    }

    class Information(
        val id: Int,
        val inciName: String,
        val score: Float,
        val name: String?,
        val description: String?,
        val regulation: String?,
        val reference: String?
    ) {
        /** The text shown under the ingredient: its description. */
        val text: String?
            get() = description

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Information) return false

            if (id != other.id) return false
            if (inciName != other.inciName) return false
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. So two
            // parses that both lack the score still compare equal, which plain == on floats would
            // not give.
            if (java.lang.Float.compare(score, other.score) != 0) return false
            if (name != other.name) return false
            if (description != other.description) return false
            if (regulation != other.regulation) return false
            if (reference != other.reference) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id
            result = 31 * result + inciName.hashCode()
            // Float.hashCode works from the float's bit pattern, which keeps the hash consistent
            // with the Float.compare check in equals, including for NaN.
            result = 31 * result + score.hashCode()
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (regulation?.hashCode() ?: 0)
            result = 31 * result + (reference?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Information(id=$id, inci_name=$inciName, score=$score, name=$name, description=$description, regulation=$regulation, reference=$reference)"
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CosmeticIngredientVo) return false

        if (id != other.id) return false
        if (officialName != other.officialName) return false
        // Uses the same Float.compare rule as Information, so NaN scores from missing keys compare
        // equal.
        if (java.lang.Float.compare(score, other.score) != 0) return false
        if (risk != other.risk) return false
        if (lang != other.lang) return false
        if (name != other.name) return false
        if (information != other.information) return false
        // The indicator lists compare in order, so the same indicators in a different order make
        // the two objects unequal.
        if (dangerIndicators != other.dangerIndicators) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + officialName.hashCode()
        result = 31 * result + score.hashCode()
        result = 31 * result + risk.hashCode()
        result = 31 * result + lang.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + information.hashCode()
        result = 31 * result + (dangerIndicators?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CosmeticIngredientVo(id=$id, official_name=$officialName, score=$score, risk=$risk, lang=$lang, name=$name, information=$information, danger_indicator=$dangerIndicators)"
    }

}
