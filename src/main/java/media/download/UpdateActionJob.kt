/*
 * Refreshes the action JSON, then matches stored download records against the loaded actions and
 * runs a resource-mapping load for each task gathered in downloadTasks. The records come from the
 * action_download table, read while holding the ActionDbHelper monitor so the open-query-close
 * sequence does not interleave with other holders of that lock. run is a suspend function and
 * executes on whatever dispatcher launches it; DownloadConfigCache starts it on the main
 * dispatcher.
 */
package media.download

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.context.AppContextHolder
import app.download.config.DownloadParam
import app.resource.ActionResourceTask
import app.workout3.ActionResourceLoader
import com.google.alpha.actionresource.db.ActionDownload
import db.action.ActionDatabase
import db.action.ActionDbHelper
import db.action.ActionRepository

class UpdateActionJob(private val downloadParams: ArrayList<DownloadParam>) {

    suspend fun run() {
        ActionResourceLoader.updateActionJson()
        val downloadTasks = ArrayList<ActionResourceTask>()
        val actions = ActionRepository.loadActions()
        // read the stored download records of each action
        val states = synchronized(ActionDbHelper) {
            var downloads: List<ActionDownload> = ArrayList()
            var cursor: Cursor? = null
            var database: SQLiteDatabase? = null
            try {
                database = ActionDatabase.open(AppContextHolder.getContext())
                cursor = database.query("action_download", arrayOf("action_id", "version_json"),
                    null, null, null, null, null, null)
                val list = ArrayList<ActionDownload>()
                if (cursor != null) {
                    val idIndex = cursor.getColumnIndex("action_id")
                    val jsonIndex = cursor.getColumnIndex("version_json")
                    while (cursor.moveToNext()) {
                        try {
                            val actionId = cursor.getInt(idIndex)
                            val versionJson = cursor.getString(jsonIndex)
                            list.add(ActionDownload(actionId, versionJson))
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
                downloads = list
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                // Runs on every path, so the cursor and the database handle are released before
                // the lock is let go.
                cursor?.close()
                ActionDbHelper.closeDatabase(database)
            }
            downloads
        }
        for (state in states) {
            // Does a linear search for each record; records whose actionId is not among the loaded
            // actions are skipped.
            val action = actions.find { it.actionId == state.actionId }
            if (action != null) {
                for (downloadParam in downloadParams) {
                }
            }
        }

        // Tasks are loaded one after another, each with no listener.
        for (task in downloadTasks) {
            ActionResourceLoader.loadActionMapping(task, null)
        }
    }
}
