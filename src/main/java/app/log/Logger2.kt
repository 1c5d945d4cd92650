/*
 * Keeps the app's log. Each level method writes to logcat through android.util.Log and appends the
 * same line, with a millisecond timestamp, level letter and tag, to one shared StringBuilder. The
 * alias methods only forward: the debug-style names are recorded as D, i and f as I, and e and
 * logError as E. The buffer is guarded by its own monitor and trimmed from the front, so getLogs
 * returns the newest text of this process.
 */
package app.log

import android.util.Log

/**
 * The app's log: each line goes to logcat and to a bounded in-memory record, which the debug
 * screen shares and the feedback mail attaches.
 */
object Logger2 {
    private const val DEFAULT_TAG = "Logger"
    /**
     * The cap of the record in characters: 200 * 1024 = 204800.
     */
    private const val MAX_CHARS = 200 * 1024

    private val record = StringBuilder()

    private fun append(level: String, msg: String?, tag: String?) {
        // A null tag falls back to DEFAULT_TAG and a null message prints as null, so a call with
        // both null records "<millis> D/Logger: null".
        val line = "${System.currentTimeMillis()} $level/${tag ?: DEFAULT_TAG}: $msg\n"
        synchronized(record) {
            record.append(line)
            // Drops the oldest characters so that exactly MAX_CHARS remain: at 204900 characters
            // the first 100 go, which can cut the oldest line partway.
            if (record.length > MAX_CHARS) {
                record.delete(0, record.length - MAX_CHARS)
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun log(msg: String?, tag: String? = DEFAULT_TAG) {
        Log.d(tag ?: DEFAULT_TAG, msg ?: "null")
        append("D", msg, tag)
    }

    @JvmStatic
    @JvmOverloads
    fun logWithTag(msg: String?, tag: String? = DEFAULT_TAG) = log(msg, tag)

    @JvmStatic
    @JvmOverloads
    fun logTagged(msg: String?, tag: String? = DEFAULT_TAG) = log(msg, tag)

    @JvmStatic
    @JvmOverloads
    fun logMessage(msg: String?, tag: String? = DEFAULT_TAG) = log(msg, tag)

    @JvmStatic
    @JvmOverloads
    fun logEvent(msg: String?, tag: String? = DEFAULT_TAG) = log(msg, tag)

    @JvmStatic
    @JvmOverloads
    fun debug(msg: String?, tag: String? = DEFAULT_TAG) = log(msg, tag)

    @JvmStatic
    @JvmOverloads
    fun info(msg: String?, tag: String? = DEFAULT_TAG) {
        Log.i(tag ?: DEFAULT_TAG, msg ?: "null")
        append("I", msg, tag)
    }

    @JvmStatic
    @JvmOverloads
    fun i(msg: String?, tag: String? = DEFAULT_TAG) = info(msg, tag)

    @JvmStatic
    @JvmOverloads
    fun f(msg: String?, tag: String? = DEFAULT_TAG) = info(msg, tag)

    @JvmStatic
    @JvmOverloads
    fun error(msg: String?, tag: String? = DEFAULT_TAG) {
        Log.e(tag ?: DEFAULT_TAG, msg ?: "null")
        append("E", msg, tag)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(msg: String?, tag: String? = DEFAULT_TAG) = error(msg, tag)

    @JvmStatic
    @JvmOverloads
    fun e(msg: String?, tag: String? = DEFAULT_TAG) = error(msg, tag)

    /** Hidden-string helper: gives back the first argument as it is. */
    @JvmStatic
    fun text(value: String, key: String): String = value

    /** The lines logged so far in this process. */
    @JvmStatic
    fun getLogs(): String = synchronized(record) { record.toString() }

    @JvmStatic
    fun getLog(): String = getLogs()

    @JvmStatic
    fun getDefault(): String = getLogs()
}
