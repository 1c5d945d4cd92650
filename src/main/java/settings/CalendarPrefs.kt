package settings

import app.analytics.ConfigLoader

/** What the plan calendar's day cards depend on: the user's age as the onboarding stored it. */
class CalendarPrefs private constructor() {

    /** The user's age; the cards come in three sets by age group. */
    val seasonType: Int
        get() = ConfigLoader.config.timeout

    companion object {
        private val instance = CalendarPrefs()

        @JvmStatic
        fun getInstance(): CalendarPrefs = instance
    }
}
