package app.hash

import java.security.MessageDigest

object HashUtils {

    /** The MD5 digest of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    @JvmStatic
    fun md5Hex(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
