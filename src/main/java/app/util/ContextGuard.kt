package app.util

import android.content.Context
import app.locale.LanguageManager

/** Layout-direction checks and the joining of short strings. */
object ContextGuard {

    /** Whether the app's language is written right to left (the two strings are the app's hidden ones). */
    @JvmStatic
    fun isRtl(first: String, second: String, context: Context, fallback: Context?): Boolean =
        LanguageManager.isRtlLanguage(context)

    @JvmStatic
    fun getRtlState(first: String, second: String, context: Context, fallback: Context?): Boolean =
        isRtl(first, second, context, fallback)

    @JvmStatic
    fun check(first: String, second: String, context: Context, fallback: Context?): Boolean =
        isRtl(first, second, context, fallback)

    @JvmStatic
    fun matches(first: String, second: String, context: Context, fallback: Context?): Boolean =
        isRtl(first, second, context, fallback)

    @JvmStatic
    fun concat(first: String?, separator: String?, second: String?): String =
        StringBuilder().append(first).append(separator).append(second).toString()

    @JvmStatic
    fun join(first: String?, separator: String?, second: String?): String = concat(first, separator, second)
}
