package app.strings

/** Stands where the app's hidden string constants were: returns the text it is given, as is. */
object StringDecoder {

    @JvmStatic
    fun decode(text: String, key: String): String = text

    @JvmStatic
    fun decodeString(text: String, key: String): String = text
}
