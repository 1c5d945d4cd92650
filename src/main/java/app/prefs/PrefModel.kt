package app.prefs

import app.log2.ReminderStore
import app.log2.TimestampTracker

/** Writes the times the sync merges back into the local preferences they belong to. */
object PrefModel {

    @JvmStatic
    fun saveLong(store: ReminderStore, key: String, value: Long) {
        store.getPrefs().edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun saveTimestamp(tracker: TimestampTracker, key: String, value: Long) {
        tracker.preferences?.prefs?.edit()?.putLong(key, value)?.apply()
    }
}
