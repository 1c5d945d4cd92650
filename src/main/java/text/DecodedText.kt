package text

/** Stands where hidden message texts were built: joins the parts as they are given, decoding nothing. */
object DecodedText {
    @JvmStatic
    fun join(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): String =
        StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth).toString()
}
