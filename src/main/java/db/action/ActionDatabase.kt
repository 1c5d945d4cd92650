package db.action

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/** Opens action_mapping.db; the caller closes what it gets. */
object ActionDatabase {
    fun open(context: Context?): SQLiteDatabase = ActionDbHelper.DbOpener.getWritable(context)
}
