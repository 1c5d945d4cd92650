/*
 * Opens a version-1 SQLite database with two tables. action_mapping holds an id with its JSON
 * text, and action_download holds an id with a required version value. Both tables carry spare
 * extra columns. DbOpener builds a new helper on every call, and callers close the database they
 * receive, for example through closeDatabase.
 */
package db.action

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class ActionDbHelper(context: Context?) :
    SQLiteOpenHelper(context, "action_mapping.db", null, 1) {
    companion object {
        const val DEFAULT_ID: Int = 0

        /**
         * A null or already-closed database is ignored, so this can be called from any cleanup
         * path.
         */
        fun closeDatabase(database: SQLiteDatabase?) {
            if (database != null && database.isOpen) database.close()
        }
    }

    class DbOpener {
        companion object {
            /**
             * Each call creates a new helper, so two calls give two separate database objects that
             * must each be closed.
             */
            fun getReadable(context: Context?): SQLiteDatabase {
                return ActionDbHelper(context).readableDatabase
            }

            fun getWritable(context: Context?): SQLiteDatabase {
                return ActionDbHelper(context).writableDatabase
            }
        }
    }

    /**
     * Runs when the database file is first created. action_id is the INTEGER PRIMARY KEY in both
     * tables, so each id appears at most once per table.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE action_mapping(action_id INTEGER PRIMARY KEY,action_json TEXT," +
                    "extra_text TEXT,extra_long INTEGER,extra_float REAL);"
        )
        db.execSQL(
            "CREATE TABLE action_download(action_id INTEGER PRIMARY KEY," +
                    "version_json INTEGER NOT NULL," +
                    "extra_text TEXT,extra_long INTEGER,extra_float REAL);"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
