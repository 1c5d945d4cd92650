/*
 * Flow of one boolean DataStore preference: each emission of the preferences flow becomes the
 * value stored under the named key, or false when that key is absent.
 */
package app.analytics

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class PrefBooleanFlow(
    private val generalPrefFlow: Flow<Preferences>,
    private val prefKeyName: String
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        generalPrefFlow.map { preferences ->
            preferences[booleanPreferencesKey(prefKeyName)] ?: false
        }.collect(collector)
    }
}
