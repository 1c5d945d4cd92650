/*
 * Builds seasonal asset paths for day cards and covers, and unzips gzip payloads into text. Both
 * path methods go through seasonMonthKey, which reads the season type from CalendarPrefs, so a
 * path depends on that setting at the moment of the call.
 */
package app.core

import android.text.TextUtils
import com.google.android.gms.internal.play_billing.zzfv
import settings.CalendarPrefs
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream

object CalendarAssets : transport.Converter {

    /**
     * The key is "<season>_<month>": season 1 for seasonType 0..29, 2 for 30..50, and 3 for
     * anything else, including negatives. For example, seasonType 10, baseMonth 11 and offset 3
     * give (11-1+3)%12+1 = 2, so "1_2". The month stays in 1..12 only while baseMonth-1+offset is
     * not negative.
     */
    fun seasonMonthKey(baseMonth: Int, offset: Long): String {
        val seasonType = CalendarPrefs.getInstance().seasonType
        val seasonKey = if (seasonType in 0 until 30) 1 else if (seasonType in 30 until 51) 2 else 3
        val targetMonth = (baseMonth - 1 + offset) % 12 + 1  // ✅ 每 12 個月循環
        return "${seasonKey}_$targetMonth"
    }
    fun dayCardPath(baseMonth: Int, offset: Long): String {
        // An offset of exactly 1290 is mapped to 0 before the month is computed, and dayCoverPath
        // does the same.
        val seasonKey = seasonMonthKey(baseMonth, if (offset == 1290L) 0L else offset)
        val path = "day_card/$seasonKey"
        return if (TextUtils.isEmpty(path)) "" else ResourceConfig.resourceRoot + path
    }

    fun dayCoverPath(baseMonth: Int, offset: Long): String {
        val seasonKey = seasonMonthKey(baseMonth, if (offset == 1290L) 0L else offset)
        val path = "day_cover/$seasonKey"
        return if (TextUtils.isEmpty(path)) "" else ResourceConfig.resourceRoot + path
    }
    /**
     * Reads in 8 KB chunks and decodes the whole output as UTF-8. Any failure, such as input that
     * is not gzip data, is printed and returns null instead of throwing.
     */
    fun gunzipToString(byteArray: ByteArray): String? {
        var bos: ByteArrayOutputStream? = null
        var gis: GZIPInputStream? = null
        var bis: ByteArrayInputStream? = null
        try {
            bis = ByteArrayInputStream(byteArray)
            gis = GZIPInputStream(bis)
            val buf = ByteArray(8192)
            bos = ByteArrayOutputStream()
            var n: Int
            while (gis.read(buf).also { n = it } != -1) {
                bos.write(buf, 0, n)
                bos.flush()
            }
            val result = String(bos.toByteArray(), Charsets.UTF_8)
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                bos?.close()
                gis?.close()
                bis?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Casts the input and returns its zzh() result, so null or any other type fails the cast.
     */
    override fun apply(input: Any?): Any? {
        return (input as zzfv<*, *>).zzh()
    }
}
