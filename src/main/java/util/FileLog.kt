package util

import app.log.Logger2

/** Writes a line to the app's log under [tag]. */
object FileLog {
    @JvmStatic
    fun write(message: String, tag: String) {
        Logger2.log(message, tag)
    }
}
