package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContextHolder

/** What the user has seen of the insights: the ids of the read insights, as a JSON array. */
object InsightPrefs {

    private const val PREFS_NAME = "insight_prefs"
    private const val KEY_READ_INSIGHT_IDS = "read_insight_ids"

    private fun prefs(): SharedPreferences =
        AppContextHolder.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var readInsightIds: String
        get() = prefs().getString(KEY_READ_INSIGHT_IDS, "[]") ?: "[]"
        set(value) {
            prefs().edit().putString(KEY_READ_INSIGHT_IDS, value).apply()
        }
}
