/*
 * Groups static helpers for workout progress and small utilities, and acts as a Gson
 * ObjectConstructor that returns new LinkedHashSet instances. findFirstIncompleteIndex searches
 * for a start day for an explicit level id, using the same progress map and saved settings as
 * DayProgressModel. It scores each day through getProgressForDay. The other helpers close
 * resources, hash text to hex, expose a ViewModel's coroutine scope and test whether a URI belongs
 * to the media store.
 */
package app.workout.progress

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope as JobScope
import app.dispatch.CoroutineContexts
import app.io.CommonUtils
import app.log2.SettingsPrefs
import app.store.SafeMap
import app.workout.repo.WorkoutRepository2
import app.workout2.WorkoutCache
import com.google.gson.avo.DayVo
import com.google.gson.internal.ObjectConstructor
import face.yoga.exercise.massage.skincare.vo.ExerciseProgressVo
import java.io.Closeable
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.math.min

class WorkoutUtils : ObjectConstructor<Any> {

    companion object {

        @JvmStatic
        fun levelToId(tabIndex: Int, context: Context): Long {
            // Tab 0 maps to level id 1290 and every other tab to 1291. The context is not used.
            return if (tabIndex == 0) {
                1290
            } else {
                1291
            }
        }

        @JvmStatic
        fun findFirstIncompleteIndex(context: Context, level: Long): Int {
            val progressByKey = SafeMap.loadProgressMap(false)
            WorkoutRepository2.getInstance()
            val days = WorkoutCache.loadDays(context, level, false)
            // Level 1291 reads the saved index under slot 1, while 1290 and any other id read slot
            // 0.
            var startDay = SettingsPrefs.getIntOr(context, -1,
                SafeMap.startIndexKey(
                    if (level != 1290L) {
                        if (level != 1291L) {
                            0
                        } else {
                            1
                        }
                    } else {
                        0
                    }
                )
            )
            // At most 30 days are scanned, and a saved index at or past that limit is returned
            // unchanged. If every day from the saved index to the last scanned day is complete,
            // the search restarts at day 0 and picks the first unfinished day, or 0 if all are
            // done. For example, a saved index of 28 with days 28 and 29 done, and day 2 the first
            // unfinished of 30 days, gives 2.
            val maxPosition = min(30, days.size)

            if (startDay > -1) {
                var position = startDay
                while (position < maxPosition) {
                    val progress = getProgressForDay(level, days[position], progressByKey!!)
                    if (progress < 100) {
                        startDay = position
                        break
                    }
                    if (position == maxPosition - 1) {
                        val progress2 = getProgressForDay(level, days[position], progressByKey)
                        if (progress2 >= 100) {
                            startDay = 0
                            for (j in 0 until maxPosition) {
                                if (getProgressForDay(level, days[j], progressByKey) < 100) {
                                    startDay = j
                                    break
                                }
                                if (j == maxPosition - 1) {
                                    val progress3 =
                                        getProgressForDay(level, days[j], progressByKey)
                                }
                            }
                        }
                    }
                    position++
                }
            } else {
                // With no saved index, the result is day 0 whatever its progress.
                startDay = 0
            }
            return startDay
        }

        @JvmStatic
        fun getProgressForDay(
            level: Long,
            vo: DayVo,
            progressByKey: HashMap<String, ExerciseProgressVo>
        ): Int {
            // Uses the same key format as DayProgressModel.progress: the level, a dash, the day
            // name minus one, then "-1000". A missing key gives 0.
            val key = level.toString() + "-" + (vo.name.toInt() - 1) + "-1000"
            return if (progressByKey.containsKey(key)) {
                progressByKey.get(key)!!.progress
            } else 0
        }

        @JvmStatic
        fun getViewModelScope(vm: ViewModel): JobScope = vm.viewModelScope

        // Closes the resource; a failure while closing is attached to the given cause
        @JvmStatic
        fun closeQuietly(closeable: Closeable?, cause: Throwable?) {
            // With no pending cause, a failure while closing propagates. With a cause, that
            // failure is recorded as suppressed on it, so the original exception stays primary.
            if (closeable == null) return
            if (cause == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }

        /** The MD5 digest of the text, as 32 lower-case hex digits. */
        @JvmStatic
        fun md5Hex(text: String): String = app.hash.HashUtils.md5Hex(text)

        @JvmStatic
        fun digestHex(token: String): String {
            var hexString = ""
            try {
                val messageDigest = MessageDigest.getInstance("")
                messageDigest.update(
                    token.toByteArray(Charset.defaultCharset()),
                    0,
                    token.toByteArray(Charset.defaultCharset()).size
                )
                val digest = messageDigest.digest()
                if (digest != null) {
                    // Each byte becomes two lower-case hex digits, high nibble first. b is
                    // sign-extended, but masking with 15 keeps each nibble in 0..15. For example,
                    // byte -1 gives "ff" and byte 10 gives "0a".
                    val stringBuffer = StringBuffer(digest.size * 2)
                    var i = 0
                    val length = digest.size
                    while (i < length) {
                        val b = digest[i].toInt()
                        stringBuffer.append("0123456789abcdef"[(b shr 4) and 15])
                        stringBuffer.append("0123456789abcdef"[b and 15])
                        i++
                    }
                    hexString = stringBuffer.toString()
                }
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                // If the digest algorithm is unavailable, the result is an empty string.
                return ""
            }
            return hexString
        }

        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            // True only for URIs with the content scheme whose authority is exactly "media".
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }
    }

    override fun construct(): Any {
        return LinkedHashSet<Any?>()
    }
    
}
