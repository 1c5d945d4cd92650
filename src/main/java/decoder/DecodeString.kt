package decoder

/** Stands where hidden string constants were: gives back the receiver as it is. */
fun String.decodeString(key: String): String = this
