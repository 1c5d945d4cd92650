package app.io

import app.log.Logger2

/** Logs a value after a label, under a tag. */
object AppLog {
    fun log(value: Any?, label: String, tag: String) = Logger2.log(label + value, tag)
}
