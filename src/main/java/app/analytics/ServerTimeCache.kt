/*
 * Keeps the latest server time, read from a downloaded JSON response file, both in memory and in
 * preferences. parseResponseFile updates both and notifies the single listener. getServerTime
 * reads memory first and falls back to the stored preference, and formatTime turns the value into
 * a short string.
 */
package app.analytics

import app.calendar.WorkoutCardHolder
import app.context.AppContextHolder
import app.log2.SettingsPrefs
import app.strings.NetUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

object ServerTimeCache {

    @JvmField
    var prefKey: String = NetUtils.decodeString("", "")
    @JvmField
    var serverTime : Long? = null
    @JvmField
    var listener: WorkoutCardHolder.Listener? = null

    @JvmStatic
    @Throws(IOException::class, JSONException::class)
    fun parseResponseFile(file: File) {
            val stringBuffer = StringBuffer()
            if (file.exists()) {
                val fis = FileInputStream(file)
                val reader = BufferedReader(
                    InputStreamReader(fis, NetUtils.decodeString("", ""))
                )
                var str: String?
                while (reader.readLine().also { str = it } != null) {
                    stringBuffer.append(str)
                }
                reader.close()
                // Every file in the parent directory, and the file itself, is deleted before the
                // JSON is parsed, so a parse error leaves no file to read again.
                val files = file.parentFile.listFiles()
                for (child in files.iterator()) {
                    child.delete()
                }
                file.delete()

                // 解析文件中的JSON
                val groot = JSONObject(stringBuffer.toString())
                val jData = groot.optJSONObject(NetUtils.decodeString("", ""))
                val dt = if (jData != null) jData.optJSONObject(NetUtils.decodeString("", "")) else null
                val lastDate = if (dt != null) dt.optString(NetUtils.decodeString("", "")) else null
                val sheetType = if (dt != null) dt.optString(NetUtils.decodeString("", "")) else null
                if (lastDate != null) {
                    serverTime = lastDate.toLong()
                    SettingsPrefs.putLongPref(AppContextHolder.getContext(), prefKey, serverTime!!)
                    listener?.onServerTimeChanged(formatTime(getServerTime()))
                }
            }
        }

    @JvmStatic
    fun getServerTime() : Long {
        var time = serverTime ?: SettingsPrefs.getLongPref(AppContextHolder.getContext(), prefKey)
        // Results at or below 15300 are raised to that floor.
        if (time <= 15300L) {
            time = 15300L
        }
        return time
    }

    @JvmStatic
    fun formatTime(fsTime: Long): String {
        // Values above 1,000,000 are divided by a million and values above 15300 by a thousand, so
        // 5,000,000 gives 5 and 20,000 gives 20. The floor value 15300 itself falls through to the
        // decoded fallback.
        if (fsTime > 1000000L) {
            return (fsTime / 1000 / 1000).toString()
        } else if (fsTime > 15300L) {
            return (fsTime / 1000).toString()
        }
        return NetUtils.decodeString("", "")
    }

}
