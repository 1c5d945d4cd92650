package app.prefs

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Preferences being edited: the entries by key. Once frozen (handed back to the store) they can
 * no longer change.
 */
class MutablePrefs @JvmOverloads constructor(
    @JvmField val entries: MutableMap<Any, Any?> = LinkedHashMap(),
    frozen: Boolean = false
) {
    private val frozen = AtomicBoolean(frozen)

    fun checkMutable() {
        check(!frozen.get()) { "Preferences cannot change once they are returned to the store." }
    }

    /** Sets the value of the key; a null value removes it. */
    operator fun set(key: Any, value: Any?) {
        checkMutable()
        if (value == null) {
            entries.remove(key)
        } else {
            entries[key] = value
        }
    }
}
