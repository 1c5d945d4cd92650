package app.log2

import android.content.Context

/** The switches stored by the debug screen, read by their keys. */
object AppDatabase {
    @JvmStatic
    fun isStored(context: Context, key: String): Boolean = FeatureChecker.getPrefs(context).getBoolean(key, false)
}
