package strings

import app.strings.NetUtils

/** The app's hidden strings, read through its string decoder. */
object AppEntryHelper {
    @JvmStatic
    fun decodeString(value: String, key: String): String = NetUtils.decodeString(value, key)
}
