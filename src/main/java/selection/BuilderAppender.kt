package selection

import app.strings.NetUtils

/** Appends a selected value and the separator (a hidden string) to a selection being built. */
object BuilderAppender {
    fun append(builder: StringBuilder, value: Any?, separator: String, key: String): StringBuilder =
        builder.append(value).append(NetUtils.decodeString(separator, key))

    fun appendEncoded(builder: StringBuilder, value: Any?, separator: String, key: String): StringBuilder =
        append(builder, value, separator, key)

    fun appendItem(builder: StringBuilder, value: Any?, separator: String, key: String): StringBuilder =
        append(builder, value, separator, key)
}
