package parsing

/** Reads the day number out of a day's name ("Day 3" gives 3); null when there is none. */
object DayParser {
    @JvmStatic
    fun parseDayIndex(name: String?): Int? {
        if (name == null) return null
        return Regex("\\d+").find(name)?.value?.toIntOrNull()
    }
}
