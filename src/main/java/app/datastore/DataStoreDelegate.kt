/*
 * Lazily builds one preferences DataStore per delegate on the first getValue call and returns that
 * same instance on every later call. Double-checked locking on lock, together with the volatile
 * cachedStore, means concurrent first calls create only one store. The file name comes from name
 * through DataStoreFileProvider.
 */
package app.datastore

import android.content.Context

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlin.reflect.KProperty

import kotlinx.coroutines.CoroutineScope

class DataStoreDelegate(
    val name: String,
    val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    val scope: CoroutineScope,
) {

    /**
     * This field is volatile so that the unlocked read before the lock sees a store published by
     * another thread.
     */
    @Volatile
    var cachedStore: DataStore<Preferences>? = null
    val lock = Any()

    fun getValue(thisRef: Any, property: KProperty<*>): DataStore<Preferences> {
        // The receiver must be a Context, and anything else throws ClassCastException.
        val context = thisRef as Context
        var cachedStore = this.cachedStore
        if (cachedStore == null) {
            synchronized(this.lock) {
                // The store is checked again under the lock, because another thread may have
                // created it while this one waited.
                if (this.cachedStore == null) {
                    val applicationContext = context.applicationContext

                    val corruptionHandler = this.corruptionHandler
                    val produceMigrations: Function1<Context, List<DataMigration<Preferences>>> = this.produceMigrations
                    // Migrations are produced only once, when the store is first created.
                    val migrations = produceMigrations(applicationContext)

                    val fileProvider = DataStoreFileProvider(applicationContext, this)
                    // The factory wraps the migrations in one initializer and uses a no-op
                    // corruption handler when none is given.
                    val store = PreferenceDataStoreFactory.create(corruptionHandler, migrations, this.scope, fileProvider)

                    this.cachedStore = store
                }
                cachedStore = this.cachedStore
            }
        }

        return cachedStore!!
    }
}
