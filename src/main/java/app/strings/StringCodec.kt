package app.strings

/** Stands where the app's hidden string constants were: returns the text it is given, as is. */
object StringCodec {

    @JvmStatic
    @JvmOverloads
    fun decode(text: String, key: String = ""): String = text

    @JvmStatic
    fun decodeString(text: String, key: String): String = text

    @JvmStatic
    fun ls(text: String, key: String): String = text

    /** A placement key and its waterfall joined into one key. */
    @JvmStatic
    fun combine(first: String?, second: String?): String = first + second
}
