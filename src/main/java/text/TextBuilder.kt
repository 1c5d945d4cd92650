package text

/** Texts of builders. The hidden-string parts are taken as they are given. */
object TextBuilder {

    @JvmStatic
    fun build(text: String, key: String, builder: StringBuilder): String = builder.toString()
}
