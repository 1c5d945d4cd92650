package delegates

import app.context.PrefsHolder
import app.context.PrefsHolder.EditorHolder
import com.google.gson.Gson
import prefs.PrefDelegate
import java.lang.reflect.Type
import kotlin.reflect.KProperty

/** A pref whose value is kept as JSON text and read back into [type]. */
class JsonPref<T>(
    private val type: Type,
    private val defaultValue: T,
    private val prefKey: String?,
    trackUpdates: Boolean,
) : PrefDelegate<T>(trackUpdates) {
    private val gson = Gson()

    override fun keyName(): String? = prefKey

    override fun readValue(property: KProperty<*>, prefs: PrefsHolder?): T {
        if (prefKey == null || prefs == null) return defaultValue
        val json = prefs.prefs.getString(prefKey, null) ?: return defaultValue
        return gson.fromJson<T>(json, type) ?: defaultValue
    }

    override fun writeToEditor(property: KProperty<*>, value: T, editor: EditorHolder) {
        editor.putString(prefKey, gson.toJson(value))
    }

    override fun writeToPrefs(property: KProperty<*>, value: T, prefs: PrefsHolder) {
        (prefs.edit() as EditorHolder).editor.putString(prefKey, gson.toJson(value)).apply()
    }
}
