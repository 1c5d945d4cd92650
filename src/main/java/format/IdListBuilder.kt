package format

/** Builds a list of ids in a StringBuilder, each id followed by the separator. */
object IdListBuilder {

    /**
     * Appends [id] and the separator. The separator comes as the app's hidden-string pair, of
     * which the first part is used as is.
     */
    @JvmStatic
    fun append(sb: StringBuilder, id: Any?, separator: String, key: String): StringBuilder =
        sb.append(id).append(separator)
}
