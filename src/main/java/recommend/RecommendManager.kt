package recommend

/**
 * Holds the plan recommended on course pages ("pick for you"). The pick is shown only while the
 * recommendation is switched on and one has been set.
 */
class RecommendManager {
    @Volatile
    var pick: RecommendData.Item? = null

    fun getPickForYou(): RecommendData.Item? = pick

    companion object {
        @JvmField
        val instance = RecommendManager()

        @Volatile
        @JvmField
        var enabled: Boolean = false

        @JvmStatic
        fun isEnabled(): Boolean = enabled
    }
}
