/*
 * Reads every row of action_mapping into ActionJson objects. loadActions opens a readable database
 * through ActionDbHelper and walks the cursor over it. It closes the cursor and database on both
 * the normal path and the failure path. It is synchronized, so concurrent callers load one at a
 * time. A row that fails to convert is printed and skipped, while a failure to open or query the
 * database returns an empty list.
 */
package db.action

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.context.AppContextHolder
import com.google.alpha.actionresource.db.ActionJson

object ActionRepository {
    /**
     * Applies the same rule as ActionDbHelper.closeDatabase: a null or closed database is left
     * alone.
     */
    fun closeQuietly(database: SQLiteDatabase?) {
        if (database != null) {
            if (database.isOpen) {
                database.close()
            }
        }
    }

    @Synchronized
    fun loadActions(): ArrayList<ActionJson> {
        // The empty list returned when opening or querying fails.
        val defaultHashList = ArrayList<ActionJson>()

        var cursor: Cursor? = null
        var database: SQLiteDatabase? = null
        val actionList: ArrayList<ActionJson>

        try {
            val defaultId = ActionDbHelper.DEFAULT_ID
            database = ActionDbHelper.DbOpener.getReadable(AppContextHolder.getContext())
            cursor = database.query(
                "action_mapping",
                arrayOf("action_id", "action_json"), null, null, null, null, null, null
            )

            actionList = ArrayList<ActionJson>()

            if (cursor != null) {
                val idIndex = cursor.getColumnIndex("action_id")
                val jsonIndex = cursor.getColumnIndex("action_json")

                while (cursor.moveToNext()) {
                    // Each row has its own try, so a null action_json, which makes !! throw, drops
                    // only that row and the loop continues.
                    try {
                        val id = cursor.getInt(idIndex)
                        val jsonText = cursor.getString(jsonIndex)
                        actionList.add(ActionJson(id, jsonText!!))
                    } catch (e1: Throwable) {
                        e1.printStackTrace()
                    }
                }
            }
        } catch (e2: Throwable) {
            try {
                e2.printStackTrace()
                return defaultHashList
            } finally {
                cursor?.close()
                closeQuietly(database)
            }
        }

        cursor?.close()
        closeQuietly(database)
        return actionList
    }
}
