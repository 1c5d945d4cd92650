package helpers

import app.strings.NetUtils

/** Builds codes of several parts. */
object Utils {

    /** Appends [part] and the separator hidden in [data] and [key]. */
    @JvmStatic
    fun appendEncoded(builder: java.lang.StringBuilder, part: Int, data: String, key: String) {
        builder.append(part).append(NetUtils.decodeString(data, key))
    }
}
