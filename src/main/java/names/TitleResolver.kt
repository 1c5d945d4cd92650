package names

/** The title shown for a workout or course name: the name on one line. */
object TitleResolver {
    @JvmStatic
    fun resolve(name: String?): String? = name?.replace("\n", " ")
}
