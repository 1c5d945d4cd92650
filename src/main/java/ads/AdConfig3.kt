/*
 * Reads three integer ad settings from a JSON object nested inside the config string that AppPrefs
 * stores. readCachedConfig pulls out the nested object as text, and loadConfig parses that text
 * into the fields. Missing or malformed data leaves the defaults in place. Defaults.create builds
 * an instance with two of the fields preset to -1.
 */
package ads

import app.prefs.AppPrefs
import app.strings.StringDecoder.decodeString

import android.content.Context
import android.text.TextUtils

import org.json.JSONObject

class AdConfig3 {

    var maxRetries = 0
    var timeoutMs = 0
    var delayMs = 0

    companion object {

        init {
            decodeString("", "")
            decodeString("", "")
        }

        /**
         * Returns "" in three cases: nothing is stored, the stored text is not valid JSON, or the
         * nested key is absent. A caller therefore only needs an emptiness check.
         */
        fun readCachedConfig(context: Context?): String {
            val config = AppPrefs.readConfig(context)
            if (config != "") {
                try {
                    return JSONObject(config).getJSONObject(decodeString("", "")).toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ""
                }
            }
            return ""
        }
    }

    fun loadConfig(context: Context?) {
        try {
            // Set before the read, so a missing or unparseable config still ends with timeoutMs at
            // 3500. delayMs and maxRetries keep whatever values they had before.
            timeoutMs = 3500
            val config = readCachedConfig(context)
            if (!TextUtils.isEmpty(config)) {
                val obj = JSONObject(config)
                timeoutMs = obj.optInt(decodeString("", ""), 3500)
                delayMs = obj.optInt(decodeString("", ""), 0)
                maxRetries = obj.optInt(decodeString("", ""), 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    object Defaults {

        fun create(): AdConfig3 {
            val config = AdConfig3()
            // A plain constructor leaves these fields at 0, so -1 sets these defaults apart from
            // an unloaded instance.
            config.maxRetries = -1
            config.delayMs = -1
            return config
        }
    }
}
