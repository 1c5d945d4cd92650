package app.workout

import android.util.Log

/** The log of the workout downloads and players, under a tag of the caller's choosing. */
object WorkoutLogger {

    /** Writes to the log under one tag. */
    class Tagged(private val tag: String) {

        fun log(priority: Int, t: Throwable?, message: String) {
            Log.println(priority, tag, if (t == null) message else message + "\n" + Log.getStackTraceString(t))
        }

        fun e(t: Throwable?, message: String) = log(Log.ERROR, t, message)

        fun logError(extra: Any?, message: String, t: Throwable?) = log(Log.ERROR, t, message)
    }

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun forTag(tag: String): Tagged = Tagged(tag)
}
