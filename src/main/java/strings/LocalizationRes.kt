package strings

/** Helper of the hidden strings of the coupon config: gives back the first argument as it is. */
object LocalizationRes {
    @JvmStatic
    fun decode(value: String, key: String): String = value
}
