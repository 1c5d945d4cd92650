/*
 * Backs an Int property with a stored preference, falling back to the given default and recording
 * no write times.
 */
package prefs

import app.context.PrefsHolder
import app.context.PrefsHolder.EditorHolder
import kotlin.reflect.KProperty

class IntPref(private val defaultValue: Int, private val prefKey: String?) : PrefDelegate<Int>(false) {
    override fun keyName(): String? = prefKey

    override fun readValue(property: KProperty<*>, prefs: PrefsHolder?): Int {
        // The key goes to getInt without a null check, and a null holder or null prefs yields
        // defaultValue.
        return prefs?.prefs?.getInt(prefKey, defaultValue) ?: defaultValue
    }

    override fun writeToEditor(property: KProperty<*>, value: Int, editor: EditorHolder) {
        editor.putInt(prefKey, value)
    }

    override fun writeToPrefs(property: KProperty<*>, value: Int, prefs: PrefsHolder) {
        (prefs.edit() as EditorHolder).editor.putInt(prefKey, value).apply()
    }
}
