/*
 * Turns a per-locale JSON asset of exercise definitions into ExerciseVo objects keyed by exercise
 * id, and keeps one cached map per locale code. loadExerciseMap first gets the code from
 * getLocaleCode and returns any non-empty cached map. Otherwise it reads the asset at
 * "<assetDir>/<code>", parses it with parseExercises, and stores a sorted copy in the shared
 * ConcurrentHashMap. parseExercises reads each array entry into an ExerciseVo, using unescapeText
 * for display strings and parseCoachTips for the "tips" and "benefit" arrays. Two callers that
 * miss the cache at the same time each parse the asset, and the later write replaces the earlier
 * one.
 */
package app.exercise

import ads.view.DecoderUtils
import android.content.Context
import android.text.TextUtils
import app.core.EventLogger
import app.locale.LanguageManager
import app.tips.BenefitItem
import app.model.PlaySpeed
import com.google.gson.avo.ExerciseVo
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ExerciseLoader {

    /** The loader itself, under the name its callers use. */
    @JvmField
    val loader: ExerciseLoader = this

    // locale -> map(exerciseId -> ExerciseVo)
    val cache: MutableMap<String, Map<Int, ExerciseVo>> =
        ConcurrentHashMap()

    /**
     * Turns literal two-character escapes back into real characters. For example, the text a\nb
     * written with a backslash and an n becomes "a", a newline, then "b". A null input gives "".
     */
    fun unescapeText(text: String?): String {
        return text?.replace("\\n", "\n")
            ?.replace("\\\'", "\'")
            ?.replace("\\\u2019", "\u2019")
            ?.replace("\\\"", "\"") ?: ""
    }

    /**
     * Each element needs an int "type" and a string "text". On the first JSONException the loop
     * stops and the items read so far are returned. For example, if the second of three entries
     * lacks "type", a one-item list comes back.
     */
    fun parseCoachTips(tipsJson: JSONArray): ArrayList<BenefitItem> {
        val coachList = ArrayList<BenefitItem>()
        try {
            var i = 0
            val size = tipsJson.length()
            while (i < size) {
                val tipObj = tipsJson.getJSONObject(i)
                val type = tipObj.getInt("type")
                val tipText = unescapeText(tipObj.getString("text"))
                coachList.add(BenefitItem(type, tipText))
                i++
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return coachList
    }

    fun loadExerciseMap(
        context: Context,
        assetDir: String
    ): Map<Int, ExerciseVo> {
        val localeCode = getLocaleCode()

        // Step 1: memory hit
        val cached = cache[localeCode]

        // An empty cached map counts as a miss, so a locale whose asset parsed to nothing is read
        // and parsed again on every call.
        if (!cached.isNullOrEmpty()) {
            return cached
        }

        // Step 2: asset path
        val targetPath =
            if (assetDir.isEmpty()) {
                // With an empty assetDir the locale code alone is the path. With assetDir "ex" and
                // code "es-mx" the path is "ex/es-mx".
                localeCode
            } else {
                assetDir + File.separator + localeCode
            }

        val json = DecoderUtils.readAssetJson(
            context.assets,
            targetPath
        )

        // A missing or empty asset gives a new empty map, and nothing is cached, so the next call
        // tries the asset again.
        if (json.isNullOrEmpty()) {
            return HashMap()
        }

        // Step 3: parse + store
        val map = parseExercises(context, json)

        // The cache receives a copy ordered by ExerciseEntryMapper, and the list-to-map conversion
        // keeps that order. This call, however, returns the unsorted HashMap, so the first call
        // and later cached calls can iterate in different orders.
        cache[localeCode] = map.toList().sortedWith(ExerciseEntryMapper()).toMap()

        return map
    }

    /**
     * An empty input logs an "error" event and returns an empty map. Otherwise every array entry
     * is read in order until one throws.
     */
    @JvmStatic
    fun parseExercises(
        context: Context,
        json: String
    ): HashMap<Int, ExerciseVo> {
        val result: HashMap<Int, ExerciseVo> =
            HashMap()

        if (TextUtils.isEmpty(json)) {
            EventLogger.logEvent(
                context,
                "SOAnalysis",
                "error"
            )
            return result
        }

        try {
            val jsonArray = JSONArray(json)
            var i = 0
            val size = jsonArray.length()

            while (i < size) {
                val exerciseVo =
                    ExerciseVo()
                val obj = jsonArray.getJSONObject(i)

                // "id", "name" and "unit" are required, together with "alternation", "speed" and
                // "tips" below. A missing key throws JSONException, which ends the loop for all
                // remaining entries.
                val id = obj.getInt("id")
                val name = obj.getString("name")
                val unit = obj.getString("unit")
                // These optional strings become "" when absent.
                val levelid = obj.optString("levelid")
                val videoUrl = obj.optString("videoUrl")
                val introduce = obj.optString("introduce")
                val image = obj.optString("imagePath")

                val benefitObj = obj.optJSONArray("benefit")
                // benefit stays null when the key is absent, which sets it apart from a present
                // but empty array.
                val benefitList = if (benefitObj != null) parseCoachTips(benefitObj) else null
                val muscle = if (obj.has("muscle")) obj.getString("muscle") else ""
                var wmSpeed = if (obj.has("wmspeed")) obj.getInt("wmspeed") else 0
                // A missing or zero "wmspeed" becomes 1000. A zero "speed" below is handled the
                // same way, but "speed" itself is required.
                if (wmSpeed == 0) wmSpeed = 1000

                val alternation = obj.getBoolean("alternation")
                var speed = obj.getInt("speed")
                if (speed == 0) speed = 1000

                var caloriesSecond = 0.0
                // The presence flag separates a missing "kaluli" from an explicit 0. The optDouble
                // calls below yield NaN for absent keys, and optInt yields 0.
                val hasCaloriesSecond = obj.has("kaluli")
                if (hasCaloriesSecond) {
                    caloriesSecond = obj.optDouble("kaluli")
                }

                val caloriesMan = obj.optDouble("mankaluli")
                val caloriesWoMan = obj.optDouble("womankaluli")
                val etype = obj.optInt("etype")

                val qicaiList = ArrayList<String>()
                try {
                    if (obj.has("qicai")) {
                        val qicai = obj.optJSONArray("qicai")
                        if (qicai != null) {
                            for (qi in 0 until qicai.length()) {
                                val qicaiId = qicai.optString(qi)
                                qicaiList.add(qicaiId)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val maleExerciseFrameList = ArrayList<PlaySpeed>()

                val femaleExerciseFrameList = ArrayList<PlaySpeed>()

                if (obj.has("playspeeds")) {
                    val ps = obj.optJSONObject("playspeeds")
                    if (ps != null) {
                        val manPlaySpeeds = ps.optJSONArray("man")

                        val womanPlaySpeeds = ps.optJSONArray("woman")

                        // Play speeds are read only when both the "man" and the "woman" arrays
                        // exist; otherwise both lists stay empty. Each entry needs "name" and
                        // "speed", and a bad entry is not caught here, so it ends the whole parse.
                        if (manPlaySpeeds != null && womanPlaySpeeds != null) {

                            for (i1 in 0 until manPlaySpeeds.length()) {
                                val item = manPlaySpeeds.getJSONObject(i1)
                                val bean = PlaySpeed()
                                maleExerciseFrameList.add(bean).apply {
                                    bean.name = item.getString("name")
                                }
                                bean.speed = item.getInt("speed")
                            }

                            for (i1 in 0 until womanPlaySpeeds.length()) {
                                val item = womanPlaySpeeds.getJSONObject(i1)
                                val bean = PlaySpeed()
                                femaleExerciseFrameList.add(bean).apply {
                                    bean.name = item.getString("name")
                                }
                                bean.speed = item.getInt("speed")
                            }
                        }
                    }
                }

                val groupActionList = ArrayList<Int>()
                try {
                    if (obj.has("groupactions")) {
                        val groupactions = obj.optJSONArray("groupactions")
                        if (groupactions != null) {
                            for (i1 in 0 until groupactions.length()) {
                                // optInt turns an entry that is not numeric into 0 instead of
                                // failing.
                                val actionID = groupactions.optInt(i1)
                                groupActionList.add(actionID)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val replaceActionList = ArrayList<Int>()
                try {
                    if (obj.has("replaceaction")) {
                        val replaceaction = obj.optJSONArray("replaceaction")
                        if (replaceaction != null) {
                            for (i2 in 0 until replaceaction.length()) {
                                val actionID = replaceaction.optInt(i2)
                                replaceActionList.add(actionID)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                var classId = 0
                // classid defaults to 0 when absent.
                if (obj.has("classid")) {
                    classId = obj.optInt("classid")
                }
                val tipsObj = obj.getJSONArray("tips")

                val tipsList = parseCoachTips(tipsObj)

                exerciseVo.apply {
                    this.id = id
                    this.unit = unit
                    this.name = unescapeText(name)
                    this.videoUrl = videoUrl
                    this.introduce = unescapeText(introduce)

                    this.benefit = benefitList
                    this.imagePath = image
                    this.alternation = alternation
                    this.speed = speed
                    this.coachTips = tipsList
                    this.muscle = muscle
                    this.wmSpeed = wmSpeed
                    this.setMuscleTypeList()
                    this.maleExerciseFrameList = maleExerciseFrameList
                    this.femaleExerciseFrameList = femaleExerciseFrameList
                    this.groupActionList = groupActionList

                    this.replaceActionList = replaceActionList
                    this.classId = classId

                    this.caloriesSecond = caloriesSecond
                    this.hasCaloriesSecond = hasCaloriesSecond
                    this.caloriesMan = caloriesMan
                    this.caloriesWoMan = caloriesWoMan
                    this.etype = etype
                    this.qicaiList = qicaiList
                    this.levelId = levelid
                }

                // A repeated id overwrites the earlier exercise with the later one.
                result[id] = exerciseVo

                i++
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            EventLogger.logEvent(context, "SOAnalysis", "exception")
        }

        return result
    }

    /**
     * Builds the asset name from the current locale. "in" or "id" gives "in_ID", "he" gives "iw",
     * "th" and "pt" drop the country, and Spanish gives "es-mx" for Mexico and "es" otherwise. Any
     * other language becomes "language_COUNTRY", such as "en_US", or the language alone when the
     * country is empty.
     */
    @JvmStatic
    fun getLocaleCode(): String {

        val locale = LanguageManager.currentLocale

        var language = locale.language
        val country = locale.country

        // Apply special mapping
        language = when {
            "in".equals(language, ignoreCase = true)
                    || "id".equals(language, ignoreCase = true) -> "in_ID"

            "he".equals(language, ignoreCase = true) -> "iw"

            "th".equals(language, ignoreCase = true) -> "th"

            "pt".equals(language, ignoreCase = true) -> "pt"

            "es".equals(language, ignoreCase = true) -> {
                if ("MX".equals(country, ignoreCase = true)) {
                    // The early return skips the shared return at the end and yields a hyphenated,
                    // lower-case code instead of the underscore form.
                    return "es-mx"
                }

                "es"
            }

            else -> {
                if (language.isEmpty() || country.isNullOrEmpty())
                    language
                else
                    "${language}_${country}"
            }
        }

        return language
    }

    /**
     * Public API
     */
    fun getExercises(
        context: Context, assetDir: String
    ): Map<Int, ExerciseVo> {
        // This passes straight to loadExerciseMap, so the same cache rules apply, including an
        // unsorted map on the first load.
        return loadExerciseMap(context, assetDir)
    }
}
