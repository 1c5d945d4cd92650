/*
 * Stores the value as Gson JSON under one key, and reads back the default when the key is missing,
 * the JSON cannot be parsed or it parses to null.
 */
package app.pref

import app.context.PrefsHolder
import app.context.PrefsHolder.EditorHolder
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.reflect.KProperty

/**
 * A preference that keeps a value of [type] as JSON under [key], [default] while none is stored.
 */
class PrefDelegate<T>(
    private val type: Type,
    private val default: T,
    private val key: String?,
    trackUpdates: Boolean
) : prefs.PrefDelegate<T>(trackUpdates) {

    override fun keyName(): String? = key

    override fun readValue(property: KProperty<*>, prefs: PrefsHolder?): T {
        val json = prefs?.prefs?.getString(key, null) ?: return default
        return try {
            // Parsing with the given Type keeps generic arguments, such as a list's element type.
            Gson().fromJson<T>(json, type) ?: default
        } catch (e: Exception) {
            e.printStackTrace()
            default
        }
    }

    override fun writeToEditor(property: KProperty<*>, value: T, editor: EditorHolder) {
        // The edit goes into the caller's editor; the caller applies it.
        editor.putString(key, Gson().toJson(value, type))
    }

    /**
     * Edits and applies at once; apply() writes asynchronously.
     */
    override fun writeToPrefs(property: KProperty<*>, value: T, prefs: PrefsHolder) {
        (prefs.edit() as EditorHolder).editor.putString(key, Gson().toJson(value, type)).apply()
    }
}
