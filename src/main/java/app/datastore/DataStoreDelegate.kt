package app.datastore

import android.content.Context

import N0.o_2

import Ze.i_2

import kotlinx.coroutines.CoroutineScope

class DataStoreDelegate(
    val name: String,
    val corruptionHandler: O0.a_2?,
    val produceMigrations: (Context) -> List<N0.d_2<Q0.e_2>>,
    val scope: CoroutineScope,
) {

    @Volatile
    var cachedStore: Q0.c_2? = null
    val lock = Any()

    fun getValue(thisRef: Any, property: i_2<*>): Q0.c_2 {
        val context = thisRef as Context
        var cachedStore = this.cachedStore
        if (cachedStore == null) {
            synchronized(this.lock) {
                if (this.cachedStore == null) {
                    val applicationContext = context.applicationContext

                    val corruptionHandler = this.corruptionHandler
                    val produceMigrations: Function1<Context, List<N0.d_2<Q0.e_2>>> = this.produceMigrations
                    val migrations = produceMigrations(applicationContext)

                    val fileProvider = DataStoreFileProvider(applicationContext, this)
                    val storage = Q0.d_2(fileProvider)

                    val ReplaceFileCorruptionHandler = corruptionHandler ?: G4.c_2()

                    val migrationList = Ge.k.a(N0.e_2(migrations, null))
                    val store = o_2(storage, migrationList, ReplaceFileCorruptionHandler, this.scope)

                    this.cachedStore = Q0.c_2(store)
                }
                cachedStore = this.cachedStore
            }
        }

        return cachedStore!!
    }
}
