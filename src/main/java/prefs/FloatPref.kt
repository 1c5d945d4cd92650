/*
 * Backs a Float property with a stored preference, using 0.4f as the fallback and recording no
 * write times.
 */
package prefs

import app.context.PrefsHolder
import app.context.PrefsHolder.EditorHolder
import kotlin.reflect.KProperty

class FloatPref(private val prefKey: String?) : PrefDelegate<Float>(false) {
    override fun keyName(): String? = prefKey

    override fun readValue(property: KProperty<*>, prefs: PrefsHolder?): Float {
        // The fallback 0.4f is returned for a null key or when no prefs can be reached.
        return if (prefKey == null) 0.4f else prefs?.prefs?.getFloat(prefKey, 0.4f) ?: 0.4f
    }

    override fun writeToEditor(property: KProperty<*>, value: Float, editor: EditorHolder) {
        editor.putFloat(prefKey, value)
    }

    override fun writeToPrefs(property: KProperty<*>, value: Float, prefs: PrefsHolder) {
        (prefs.edit() as EditorHolder).editor.putFloat(prefKey, value).apply()
    }
}
