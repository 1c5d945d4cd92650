package app.log

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContextHolder

/** The preferences of the analytics ids (the advertising and analytics client ids). */
object GaAnalytics {

    private const val PREFS_NAME = "ga_analytics"

    @JvmStatic
    fun getPrefs(): SharedPreferences =
        AppContextHolder.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
