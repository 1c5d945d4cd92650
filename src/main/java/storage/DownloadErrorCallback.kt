/*
 * Handles a failed storage download. When the cause message contains all three marker strings, it
 * clears the diary's content. If the diary also has both times set, it runs a background task on
 * the diary and logs an event that carries the user id, file name, message and update date. In
 * every case the error then goes to the request's CallbackListener and is logged.
 */
package storage

import app.core.AppUtils2
import app.core.DayUtils as DateUtils2
import app.listener.CallbackListener
import app.locale.util.CompatUtils
import app.log.Logger2
import app.strings.NetUtils
import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.StorageException
import download.DownloadRequest
import download.StaleFileTask
import org.json.JSONObject
import app.context.AppContextHolder
import app.core.EventLogger
import java.util.Calendar

internal class DownloadErrorCallback(val request: DownloadRequest) :
    Consumer<StorageException> {

    override fun accept(e: StorageException) {
        NetUtils.decodeString("", "")
        // Null when the exception has no cause or the cause has no message; all three matches are
        // then null and cleanup is skipped.
        val message = e.cause?.message

        // The false argument makes each check case-sensitive.
        val firstMatch = message?.contains(NetUtils.decodeString("", ""), false)
        val secondMatch =
            message?.contains(NetUtils.decodeString("", ""), false)
        val thirdMatch =
            message?.contains(NetUtils.decodeString("", ""), false)
        val fileName = request.fileName

        // clear local data if not exist in amazon
        if (firstMatch == true && secondMatch == true && thirdMatch == true) {
            val diary = request.diary
            diary.content = ""
            // A diary whose times are not both positive only has its content cleared.
            if (diary.createTime > 0 && diary.updateTime > 0) {
                CompatUtils.runInBackground(StaleFileTask(diary), 31)
                val extraString = JSONObject()
                // Any exception from put is swallowed, so the event is still sent with whatever
                // keys were added.
                try {
                    extraString.put(NetUtils.decodeString("", ""), AppUtils2.getUserId())
                    extraString.put(NetUtils.decodeString("", ""), fileName)
                    extraString.put(NetUtils.decodeString("", ""), message)
                } catch (e: Exception) {
                }
                val extra = extraString.toString()
                // updateTime holds a date as yyyyMMdd
                val updateTime = diary.updateTime
                val calendar = Calendar.getInstance()
                // For a value yyyyMMdd, %100 gives dd, /100%100 gives MM, less one because
                // Calendar months start at 0, and /10000 gives yyyy.
                val day = (updateTime % 100).toInt()
                val month = (updateTime / 100 % 100).toInt() - 1
                val year = (updateTime / 10000 % 10000).toInt()
                // clear() resets every field, so timeInMillis is midnight of that day in the
                // default time zone.
                calendar.clear()
                calendar.set(year, month, day)
                val dateStr = DateUtils2.parseData(calendar.timeInMillis)
                Logger2.f("aws s3 storage not exist file , delete local data $dateStr $extra")
                EventLogger.d(
                    AppContextHolder.getAppContext(),
                    NetUtils.decodeString("", ""), extra
                )
            }
        }
        // Runs whether or not local data was cleared; the cast throws ClassCastException if the
        // callback is not a CallbackListener.
        val activityRef = request.listener.callback as CallbackListener
        activityRef.postError(NetUtils.decodeString("", ""), e)

        Logger2.f("download file from amazon error fileName=" + fileName + " " + e)
    }

}
