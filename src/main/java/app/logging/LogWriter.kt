package app.logging

import app.log.Logger2

/** The log of the download and account code; its lines go to the app's log. */
object LogWriter {
    class Tree {
        /** Logs the message, formatted with the arguments when there are any. */
        fun debug(message: String?, vararg args: Any?) {
            Logger2.debug(if (message != null && args.isNotEmpty()) String.format(message, *args) else message)
        }

        fun log(message: String?) {
            Logger2.log(message)
        }
    }

    @JvmField
    val tree = Tree()

    @JvmField
    val instance = tree
}
