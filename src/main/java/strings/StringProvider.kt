package strings

/** Stands where the app's hidden string constants were: returns the text it is given, as is. */
object StringProvider {

    @JvmStatic
    fun get(text: String, key: String): String = text
}
