/*
 * Reads a demo JSON asset for the current locale on the IO dispatcher, turns it into a ScanResult,
 * then opens CosmeticDetailActivity with it and finishes the host activity. The read and parse run
 * inside withContext, so the caller's thread is not blocked. An IOException or JSONException
 * yields null. A null result, or a host that is already finishing or destroyed, leaves the screen
 * as it is.
 */
package face.yoga.exercise.massage.skincare.activity

import analysis.persistence.ScanResult
import app.context.AppContextHolder
import app.locale.LanguageManager
import app.strings.NetUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class CosmeticLoadDataCoroutine(private val activity: CosmeticDemoActivity) {
    suspend operator fun invoke() {
        val scanResult = withContext(Dispatchers.IO) {
            val sb = StringBuilder()
            try {
                // The path is built from the locale's language code, so each language needs its
                // own folder under cosmetic.
                val input = AppContextHolder.getContext().assets.open("cosmetic/" + LanguageManager.currentLocale.language + "/demo.json")
                val reader = BufferedReader(
                    InputStreamReader(
                        input,
                        NetUtils.decodeString("", ""))
                )
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line)
                }
                reader.close()
                val result = ScanResult()
                result.setDataByScanInfo(JSONObject(sb.toString()))
                result
            } catch (e: IOException) {
                null
            } catch (e: JSONException) {
                null
            }
        }
        // The check runs after the IO work resumes, because the activity may have closed while the
        // file was being read.
        if (!activity.isFinishing && !activity.isDestroyed) {
            scanResult?.also {
                CosmeticDetailActivity.start(activity, it,true, activity.mode, activity.source)
                activity.finish()
            }
        }
    }
}
