package common

/** Hands on a text after checking that it was given (the label parts are the app's hidden strings). */
object FormatResolver {

    @JvmStatic
    fun resolve(label: String, name: String, value: String?, text: String): String {
        requireNotNull(value) { label + name }
        return text
    }
}
