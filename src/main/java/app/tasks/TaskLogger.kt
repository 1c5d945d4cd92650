package app.tasks

import android.util.Log

/** Warnings of the camera's capture sessions to the system log. */
object TaskLogger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.w(tag, message)
    }
}
