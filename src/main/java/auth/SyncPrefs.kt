/*
 * Persists sync bookkeeping in the login_sp preferences that sign-in also writes. The sync status
 * is stored as JSON under a key ending in the current user id, so each user keeps a separate
 * status.
 */
package auth

import android.content.Context
import android.content.SharedPreferences
import androidx.core.lg.sync.SyncStatus
import com.google.gson.Gson
import app.context.AppContextHolder
import app.context.AppContextProvider
import app.core.AppUtils2

object SyncPrefs {

    fun getPrefs(): SharedPreferences = AppContextProvider.provide(AppContextHolder.get(), "login_sp")

    fun saveLastSyncTime(time: Long) {
        getPrefs().edit().putLong("last_sync_completed_time", time).commit()
    }

    fun saveSyncStatus(status: SyncStatus) {
        try {
            val json = Gson().toJson(status)
            getPrefs().edit().putString("sync_status_${AppUtils2.getUserId()}", json).commit()
        } catch (e: Exception) {
            // Serialization or write errors are printed and dropped, leaving the previous status
            // in place.
            e.printStackTrace()
        }
    }

    fun saveRemoteGeneration(generation: String) {
        // apply writes asynchronously, unlike the commit calls above.
        getPrefs().edit().putString("sync_remote_generation", generation).apply()
    }
}
