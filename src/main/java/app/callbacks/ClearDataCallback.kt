/*
 * Reacts to the outcome of a SyncManager operation started from the debug screen. On success it
 * clears the settings preferences, deletes a database and resets history, then posts one runnable
 * to the UI thread; on error it posts a different runnable instead.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import app.log2.HistoryPref
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.sync2.SyncManager
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class ClearDataCallback(
    val activity: DebugActivity,
    val context: Context
) : SyncManager.SyncCallback {

    override fun onStart() {
        // Not used
    }

    /**
     * context must be an Activity or the cast throws; runOnUiThread runs the runnable on the main
     * thread, at once if already there.
     */
    override fun onError(e: Exception?) {
        val str = NetUtils.decodeString("", "")
        (context as Activity).runOnUiThread(ActionRunnable(context, 0))
    }

    override fun onSuccess() {
        // apply() writes the cleared preferences asynchronously, so the database deletion and
        // history reset do not wait for disk.
        SettingsPrefs.prefs(activity).edit().clear().apply()
        activity.deleteDatabase(NetUtils.decodeString("", ""))
        HistoryPref.instance.reset()
        (context as Activity).runOnUiThread(DeferredRunnable(context, 0))
    }
}
