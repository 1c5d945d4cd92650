package app.log2

import app.analytics.ConfigLoader

/** The user's answers that the plan's pictures depend on. */
class UserState private constructor() {

    /** The user's age as the onboarding stored it; the day covers come in three sets by age group. */
    val fashionShowMonth: Int
        get() = ConfigLoader.config.timeout

    companion object {
        private val instance = UserState()

        @JvmStatic
        fun getInstance(): UserState = instance
    }
}
