/*
 * Serves as the base property delegate for typed preferences. When the owner's caching is off,
 * each get and set goes straight to stored prefs; when it is on, a cached value and the owner's
 * pending editor sit in between. Subclasses supply the key and the typed read and write.
 */
package prefs

import android.os.SystemClock
import app.context.ExplorePrefBase
import app.context.PrefsHolder
import app.context.PrefsHolder.EditorHolder
import app.text.StringUtils
import kotlin.reflect.KProperty

abstract class PrefDelegate<T>(private val trackUpdates: Boolean) {
    private var cachedValue: T? = null
    private var lastUpdated: Long = 0

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: ExplorePrefBase, property: KProperty<*>): T {
        return if (!thisRef.cacheEnabled) {
            readValue(property, thisRef.prefs())
        } else {
            // lastUpdated starts at 0, so the first cached read loads from prefs whenever cacheTtl
            // is above 0; otherwise the stored cachedValue is returned.
            if (lastUpdated < thisRef.cacheTtl) {
                cachedValue = readValue(property, thisRef.prefs())
                lastUpdated = SystemClock.uptimeMillis()
            }

            cachedValue
        } as T
    }

    operator fun setValue(thisRef: ExplorePrefBase, property: KProperty<*>, value: T) {
        if (thisRef.cacheEnabled) {
            cachedValue = value
            lastUpdated = SystemClock.uptimeMillis()

            // With caching on, the value goes only into pendingEditor, and nothing here commits
            // it; if there is no editor, only the cache changes.
            val editor = thisRef.pendingEditor
            if (editor != null) {
                writeToEditor(property, value, editor)
                if (trackUpdates) {
                    // Stores the time of this write next to the value
                    editor.putLong(StringUtils.keyWithSuffix(keyName(), "__udt"), System.currentTimeMillis())
                }
            }
        } else {
            val prefs = thisRef.prefs()
            if (prefs != null) {
                writeToPrefs(property, value, prefs)
                if (trackUpdates) {
                    (prefs.edit() as EditorHolder).editor.putLong(StringUtils.keyWithSuffix(keyName(), "__udt"), System.currentTimeMillis()).apply()
                }
            }
        }
    }

    abstract fun keyName(): String?
    abstract fun readValue(property: KProperty<*>, prefs: PrefsHolder?): T
    abstract fun writeToEditor(property: KProperty<*>, value: T, editor: EditorHolder)
    abstract fun writeToPrefs(property: KProperty<*>, value: T, prefs: PrefsHolder)
}
