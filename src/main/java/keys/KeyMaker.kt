package keys

/** Helper of the hidden strings of the preference keys: gives back the first argument as it is. */
object KeyMaker {
    @JvmStatic
    fun make(value: String, key: String): String = value
}
