package scopes

/** Text helpers for the names of course lists. */
object LifecycleScopes {

    /** The name as shown: a line break followed by a space keeps only the line break. */
    @JvmStatic
    fun localize(name: String?): String? = name?.replace("\n ", "\n")
}
