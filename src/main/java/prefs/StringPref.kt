/*
 * Backs a String property with a stored preference. Unlike the other typed delegates, it lets the
 * caller choose whether writes also record a timestamp.
 */
package prefs

import app.context.PrefsHolder
import app.context.PrefsHolder.EditorHolder
import kotlin.reflect.KProperty

internal class StringPref(private val defaultValue: String, private val prefKey: String?, trackUpdates: Boolean) : PrefDelegate<String>(trackUpdates) {
    override fun keyName(): String? = prefKey

    override fun readValue(property: KProperty<*>, prefs: PrefsHolder?): String {
        var value = defaultValue
        if (prefKey != null && prefs != null) {
            // A null returned by getString leaves defaultValue in place, so this read never yields
            // null.
            val stored = prefs.prefs.getString(prefKey, value)
            if (stored != null) {
                value = stored
            }
        }
        return value
    }

    override fun writeToEditor(property: KProperty<*>, value: String, editor: EditorHolder) {
        editor.putString(prefKey, value)
    }

    override fun writeToPrefs(property: KProperty<*>, value: String, prefs: PrefsHolder) {
        (prefs.edit() as EditorHolder).editor.putString(prefKey, value).apply()
    }
}
