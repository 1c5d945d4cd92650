/*
 * Backs a Boolean property with a stored preference, and never records write times because it
 * passes false to its base.
 */
package prefs

import app.context.PrefsHolder
import app.context.PrefsHolder.EditorHolder
import kotlin.reflect.KProperty

class BooleanPref(private val defaultValue: Boolean, private val prefKey: String?) : PrefDelegate<Boolean>(false) {
    override fun keyName(): String? = prefKey

    override fun readValue(property: KProperty<*>, prefs: PrefsHolder?): Boolean {
        // A null key, a missing holder or a holder without prefs all give defaultValue instead of
        // a stored read.
        return if (prefKey == null) defaultValue else prefs?.prefs?.getBoolean(prefKey, defaultValue) ?: defaultValue
    }

    override fun writeToEditor(property: KProperty<*>, value: Boolean, editor: EditorHolder) {
        editor.putBoolean(prefKey, value)
    }

    override fun writeToPrefs(property: KProperty<*>, value: Boolean, prefs: PrefsHolder) {
        (prefs.edit() as EditorHolder).editor.putBoolean(prefKey, value).apply()
    }
}
