package keys

/** Helper of the hidden strings of the intent keys: gives back the first argument as it is. */
object KeyDecoder {
    @JvmStatic
    fun decode(value: String, key: String): String = value
}
