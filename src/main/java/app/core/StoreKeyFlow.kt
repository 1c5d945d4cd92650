/*
 * Turns a stream of preference snapshots into a stream of one boolean flag. Each collect
 * subscribes to source again and emits once per snapshot, so the same value can repeat when other
 * keys change.
 */
package app.core

import keys.StoreKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences as PreferenceValues

/**
 * 從偏好設定中取出指定 key 的布林值,不存在時為 false。
 */
class StoreKeyFlow(
    private val source: Flow<PreferenceValues>,
    private val key: String
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { prefs ->
            val keyObj = StoreKeys.booleanKey(key)
            val result = prefs.get(keyObj) as Boolean? ?: false
            collector.emit(result)
        }
    }
}
