/*
 * Holds static helpers for file digests, directory creation, yyyyMMdd date numbers and
 * input-method hints, and its instances serve as the response callback for scan-code uploads.
 * ScanSyncManager.uploadPending creates a fresh instance and passes it to ScanResultSender.upload.
 * On a successful response, onResponse collects the returned codes and starts
 * ScanResultSender.fetchResults on ScanSyncManager.scope. A non-200 code becomes an ApiException.
 * The list callbacks and onFailure do nothing beyond what is shown.
 */
package app.analytics

import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import app.adapter.ItemClickListener
import app.model2.ListItem
import app.net.ResponseCallback
import network.ApiErrorException as ApiException
import app.strings.NetUtils
import app.sync.ScanResultSender
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.TimeZone

class AppUtils : ItemClickListener<ListItem>, ResponseCallback {

    companion object {
        /**
         * Computes the MD5 digest of a file as a hex string.
         *
         * Returns `null` when the digest or the file stream cannot be created.
         */
        @JvmStatic
        fun computeMd5(file: File): String? {
            // If the digest cannot be created, the method logs and returns null before any file is
            // opened, so no stream is left open.
            val md5 = try {
                MessageDigest.getInstance("")
            } catch (e: NoSuchAlgorithmException) {
                Log.e("FileMD5Utils", "Exception while getting digest", e)
                return null
            }
            // A missing file also gives null, but read errors after this point throw instead of
            // returning null.
            val input: InputStream = try {
                FileInputStream(file)
            } catch (e: FileNotFoundException) {
                Log.e("FileMD5Utils", "Exception while getting FileInputStream", e)
                return null
            }
            // The file is read in 8 KB chunks, and the loop stops when read reports end of stream
            // (-1).
            val buffer = ByteArray(8192)
            return try {
                while (true) {
                    val read = input.read(buffer)
                    if (read <= 0) {
                        break
                    }
                    md5.update(buffer, 0, read)
                }
                // Signum 1 makes BigInteger treat the digest bytes as a positive number, so the
                // hex has no minus sign but drops leading zero digits.
                val hex = BigInteger(1, md5.digest()).toString(16)
                String.format("", hex).replace(' ', '0')
            } catch (e: IOException) {
                // Read failures become an unchecked exception, unlike the null returns above, and
                // the finally block still closes the stream.
                throw RuntimeException("Unable to process file for MD5", e)
            } finally {
                // Close errors are only logged so they cannot replace the returned hash or the
                // rethrown exception.
                try {
                    input.close()
                } catch (e: IOException) {
                    Log.e("FileMD5Utils", "Exception on closing MD5 input stream", e)
                }
            }
        }

        /**
         * Make sure a directory exists, retrying mkdirs() up to five times.
         */
        @JvmStatic
        fun ensureDirectory(file: File) {
            // An existing path returns at once without calling mkdirs. Otherwise mkdirs is tried
            // up to five times, stopping at the first success, and nothing reports whether every
            // attempt failed.
            if (!file.exists()) {
                for (i in 0 until 5) {
                    if (file.mkdirs()) {
                        break
                    }
                }
                file.exists()
            }
        }

        /**
         * Today's date in GMT+8 as a yyyyMMdd integer.
         */
        @JvmStatic
        fun todayDate(): Int {
            // The fixed GMT+8 zone makes the date roll over at midnight GMT+8, whatever the device
            // zone.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
            val year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so one is added.
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // Example: year Y, month 3, day 5 gives Y*10000 + 305.
            return year * 10000 + month * 100 + day
        }

        /**
         * Converts a yyyyMMdd integer to epoch millis, keeping the current time of day.
         */
        @JvmStatic
        fun dateToMillis(date: Int): Long {
            // This uses the device's default zone, unlike todayDate, and the hour, minute, second
            // and millisecond fields stay at the current moment.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, date / 10000)
            // Example: low digits 1231 give 1231/100 - 1 = 11, which is Calendar's December, and
            // date % 100 gives day 31.
            calendar.set(Calendar.MONTH, (date % 10000) / 100 - 1)
            calendar.set(Calendar.DATE, date % 100)
            return calendar.timeInMillis
        }

        /**
         * Fills [EditorInfo.hintText] from the nearest hint-providing parent of [tv]
         * when a connection exists and no hint is set yet.
         */
        @JvmStatic
        fun applyHintText(outAttrs: EditorInfo, ic: InputConnection?, tv: TextView) {
            // A null connection or an existing hint leaves outAttrs unchanged.
            if (ic == null || outAttrs.hintText != null) return

            // Walk up from the text view
            var current: ViewParent? = tv.parent
            // The nearest TextInputLayout ancestor wins. The walk ends when a parent is not a
            // View, leaving hintText null if none was found.
            while (current is View) {
                if (current is TextInputLayout) {
                    outAttrs.hintText = current.hint
                    return
                }
                current = current.parent
            }
        }
    }

    override fun onItemChanged(position: Int, item: ListItem) {
    }

    override fun onItemClick(view: View, position: Int, item: ListItem) {
    }

    // Collects the codes returned by the server and processes them in the background.
    @Throws(ApiException::class, JSONException::class)
    override fun onResponse(response: String) {
        NetUtils.decodeString("", "")
        // Malformed JSON throws JSONException to the caller, and @Throws declares it for Java
        // callers.
        val json = JSONObject(response)
        // optInt yields 0 for a missing field, so a body without a code is treated as an error and
        // throws, with optString giving an empty message.
        val code = json.optInt(NetUtils.decodeString("", ""))
        if (code != 200) {
            val message = json.optString(NetUtils.decodeString("", ""))
            throw ApiException(message, code)
        }
        // A missing or non-array data field ends the method quietly, with no error.
        val array = json.optJSONArray(NetUtils.decodeString("", "")) ?: return
        val codes = ArrayList<String>()
        for (i in 0 until array.length()) {
            // Entries that are not objects are skipped, and an object without the field adds an
            // empty string.
            val item = array.optJSONObject(i)
            if (item != null) {
                codes.add(item.optString(NetUtils.decodeString("", "")))
            }
        }
        // Fetching runs on the IO scope only when at least one code was collected, and onResponse
        // returns without waiting for it.
        if (codes.isNotEmpty()) {
            ScanSyncManager.scope.launch {
                ScanResultSender.fetchResults(codes)
            }
        }
    }

    override fun onFailure(e: Exception) {
        NetUtils.decodeString("", "")
    }
}
