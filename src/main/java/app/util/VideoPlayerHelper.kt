package app.util

/** Ends a path or uri being built: the separator and the last part. */
object VideoPlayerHelper {

    /** "base" + "/" + 12 as "base/12". */
    @JvmStatic
    fun joinPath(builder: StringBuilder, separator: String, last: Any?): String =
        builder.append(separator).append(last).toString()

    /** "android.resource://pkg" + "/" + 2131 as "android.resource://pkg/2131". */
    @JvmStatic
    fun buildResourceUri(builder: StringBuilder, separator: String, resourceId: Int): String =
        builder.append(separator).append(resourceId).toString()
}
