package app.text

import java.security.MessageDigest
import java.text.Normalizer

/** Small string helpers: replace, join and compare texts. */
object StringUtils {

    @JvmStatic
    fun replace(text: String, oldValue: String?, newValue: String): String =
        if (oldValue == null) text else text.replace(oldValue, newValue)

    /** [text], or [default] when it is null. */
    @JvmStatic
    fun orDefault(text: String?, default: String): String = text ?: default

    @JvmStatic
    @JvmOverloads
    fun startsWith(text: String?, prefix: String, ignoreCase: Boolean = false): Boolean =
        text?.startsWith(prefix, ignoreCase) ?: false

    @JvmStatic
    @JvmOverloads
    fun endsWith(text: String?, suffix: String, ignoreCase: Boolean = false): Boolean =
        text?.endsWith(suffix, ignoreCase) ?: false

    @JvmStatic
    fun containsSeparator(text: String?, separator: String): Boolean = text?.contains(separator) ?: false

    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second

    @JvmStatic
    fun concatWith(first: String?, second: String?): String = first + second

    @JvmStatic
    fun keyWithSuffix(key: String?, suffix: String?): String = key + suffix

    @JvmStatic
    fun appendEllipsis(text: String?, ellipsis: String): String = (text ?: "") + ellipsis

    /** [first], [separator] and [second] in one text. */
    @JvmStatic
    fun join(separator: String, first: String?, second: String?): String = first + separator + second

    /** The event tag and the code joined by [separator]: "tag_code". */
    @JvmStatic
    fun joinWithCode(code: Any?, tag: String?, separator: String): String = tag + separator + code

    @JvmStatic
    fun format(pattern: String?, vararg args: Any?): String = String.format(pattern ?: "", *args)

    @JvmStatic
    fun normalize(text: String): String = Normalizer.normalize(text, Normalizer.Form.NFC)

    /** A file name for [text]: the MD5 of the text in hex and [extension]. */
    @JvmStatic
    fun toFileName(text: String, extension: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) } + extension
    }
}
