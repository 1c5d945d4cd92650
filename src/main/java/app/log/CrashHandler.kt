/*
 * Logs each uncaught exception's thread name, id and stack trace under the tag "activity", then
 * passes it to the previous handler when one exists, so default crash handling still runs.
 */
package app.log

class CrashHandler(val defaultHandler: Thread.UncaughtExceptionHandler?) : BaseExceptionHandler() {

    public override fun uncaughtException(t: Thread, e: Throwable) {
        LogWriter.write(
            ("Thread:" + t.name + "_" + t.id + "==>" + e.stackTraceToString()),
            LogWriter.timestamp(),
            "activity"
        )
        defaultHandler?.uncaughtException(t, e)
    }
}
