package app.log2

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContextHolder

/**
 * The times at which the synced settings were last changed, one long under each setting's key,
 * in their own preferences file: the sync compares them with the remote copy.
 */
object TimestampTracker {

    private const val PREFS_NAME = "timestamp_sp"

    @JvmField
    val instance: TimestampTracker = this

    @JvmField
    val shared: TimestampTracker = this

    /** The preferences file of the timestamps. */
    class Store(val prefs: SharedPreferences) {
        val preferences: SharedPreferences
            get() = prefs
    }

    private fun prefs(): SharedPreferences =
        AppContextHolder.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    val preferences: Store?
        get() = Store(prefs())

    fun preferenceStore(): Store? = preferences

    fun getPrefsStore(): Store? = preferences

    /** Notes that the setting under [key] changed now. */
    fun touch(key: String) {
        prefs().edit().putLong(key, System.currentTimeMillis()).apply()
    }

    fun record(key: String) = touch(key)

    fun recordActivityView(key: String) = touch(key)

    fun setFirstOpenTime(key: String) = touch(key)

    fun reset() {
        prefs().edit().clear().apply()
    }
}
