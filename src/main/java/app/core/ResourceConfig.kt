package app.core

import app.strings.NetUtils

/** Where the plan's downloadable pictures (day cards and covers) live. */
object ResourceConfig {
    @JvmField
    val resourceRoot: String = NetUtils.decodeString("", "")
}
