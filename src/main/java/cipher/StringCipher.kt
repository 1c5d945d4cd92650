package cipher

/** Stands where the app's hidden string constants were: returns the text it is given, as is. */
object StringCipher {

    @JvmStatic
    fun decode(text: String, key: String): String = text
}
