/*
 * Returns an empty migration list for any Context, in the produceMigrations shape that
 * DataStoreDelegate takes.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

object ContextNoOpLambda : Function1<Context, List<DataMigration<Preferences>>> {
    override fun invoke(p0: Context): List<DataMigration<Preferences>> {
        return emptyList()
    }
}
