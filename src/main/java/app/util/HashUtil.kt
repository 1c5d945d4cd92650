package app.util

import app.hash.HashUtils

object HashUtil {

    /** The MD5 hex digest of the text, as the name of a file made from it. */
    @JvmStatic
    fun hash(text: String): String = HashUtils.md5Hex(text)
}
