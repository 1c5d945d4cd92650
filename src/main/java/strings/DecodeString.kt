package strings

/** Stands where hidden string constants were: gives back the first argument as it is. */
fun decodeString(value: String, key: String): String = value
