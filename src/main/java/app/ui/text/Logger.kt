/*
 * Writes warning-level entries to the Android log under the given tag.
 */
package app.ui.text

import android.util.Log

object Logger {
    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
