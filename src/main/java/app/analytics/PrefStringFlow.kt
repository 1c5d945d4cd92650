/*
 * Flow of one string DataStore preference that turns each emission of the preferences flow into
 * the value under prefKey, or an empty string when the key is absent.
 */
package app.analytics

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class PrefStringFlow(
    private val prefFlow: Flow<Preferences>,
    private val prefKey: Preferences.Key<String>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        prefFlow.map { preferences ->
            preferences[prefKey] ?: ""
        }.collect(collector)
    }

}
