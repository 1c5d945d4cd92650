package app.log

/** Lines of the file log's own set-up; they go to the app's log. */
object LogUtil {
    @JvmStatic
    fun log(msg: String?) = Logger2.log(msg, "LogFile")
}

/** Logs a line of the file log's own work. */
fun logI(msg: String?) = LogUtil.log(msg)
