package core

/** Covers that replace a workout's own, by workout id (filled when a campaign swaps covers). */
object CoverOverrides {
    private val map = HashMap<Long, String>()

    @JvmStatic
    fun getMap(): HashMap<Long, String> = map
}
