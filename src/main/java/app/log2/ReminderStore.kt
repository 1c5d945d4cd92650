/*
 * Persists the reminder list and today's reminder times as JSON arrays in reminder_sp, and the
 * reminder switch state in reminder_profile_sp. The properties read and write through PrefDelegate
 * instances, which hold the prefs, the key and a read and a write lambda; the KProperty passed to
 * them is not used. Writes made with ReminderStore as the owner go through edit, so during a bulk
 * edit they pile up in bulkEditor.
 */
package app.log2

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContextHolder
import face.yoga.exercise.massage.skincare.reminder.ReminderItem
import org.json.JSONArray
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The user's reminders (kept as a JSON array of [ReminderItem.toJson]) and the times of the
 * reminders shown today, in their own preferences file. Between [beginBulkEdit] and the apply of
 * [bulkEditor], writes go into that one editor.
 */
object ReminderStore {

    private const val PREFS_NAME = "reminder_sp"
    private const val KEY_REMINDERS = "reminders"
    private const val KEY_REMINDER_TIMES = "reminder_times"

    @JvmField
    val shared: ReminderStore = this

    @JvmField
    val instance: ReminderStore = this

    var bulkEditor: SharedPreferences.Editor? = null

    var inBulkEdit: Boolean = false

    @JvmStatic
    fun getPrefs(): SharedPreferences =
        AppContextHolder.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun edit(block: SharedPreferences.Editor.() -> Unit) {
        val editor = bulkEditor
        // Both the flag and an editor are needed; otherwise each write gets its own editor and is
        // applied right away.
        if (inBulkEdit && editor != null) {
            editor.block()
        } else {
            getPrefs().edit().apply(block).apply()
        }
    }

    fun beginBulkEdit() {
        inBulkEdit = true
        bulkEditor = getPrefs().edit()
    }

    /** A value of this store kept under [key]: read with [read], written with [write]. */
    class PrefDelegate(
        private val prefs: () -> SharedPreferences,
        private val key: String,
        private val read: (SharedPreferences, String) -> Any?,
        private val write: (SharedPreferences.Editor, String, Any?) -> Unit
    ) : ReadWriteProperty<Any?, Any?> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = read(prefs(), key)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
            // Only a thisRef of ReminderStore takes the bulk-aware path. ProfilePrefs passes
            // itself, so its state writes are always applied at once.
            if (thisRef === ReminderStore) {
                edit { write(this, key, value) }
            } else {
                val editor = prefs().edit()
                write(editor, key, value)
                editor.apply()
            }
        }
    }

    /**
     * An absent key parses as the empty string, which gives an empty list. Writing casts the value
     * to List<ReminderItem>, so a value of another type fails with ClassCastException.
     */
    @JvmField
    val remindersDelegate: ReadWriteProperty<Any?, Any?> = PrefDelegate(
        ::getPrefs,
        KEY_REMINDERS,
        { prefs, key -> parseReminders(prefs.getString(key, "") ?: "") },
        { editor, key, value ->
            @Suppress("UNCHECKED_CAST")
            editor.putString(key, toJson(value as List<ReminderItem>))
        }
    )

    @JvmField
    val reminderTimesDelegate: ReadWriteProperty<Any?, Any?> = PrefDelegate(
        ::getPrefs,
        KEY_REMINDER_TIMES,
        { prefs, key ->
            val times = ArrayList<Long>()
            val json = prefs.getString(key, "") ?: ""
            if (json.isNotEmpty()) {
                val array = JSONArray(json)
                // optLong turns an element that is not a number into 0, so [5,"x"] reads as [5,
                // 0].
                for (i in 0 until array.length()) times.add(array.optLong(i))
            }
            times
        },
        { editor, key, value -> editor.putString(key, JSONArray(value as List<*>).toString()) }
    )

    /** The stored reminders as their JSON text. */
    val remindersJson: String
        get() = getPrefs().getString(KEY_REMINDERS, "") ?: ""

    /**
     * properties[1] is ::reminders. The delegate never uses the property it is given; it reads and
     * writes by KEY_REMINDERS alone.
     */
    @Suppress("UNCHECKED_CAST")
    var reminders: List<ReminderItem>
        get() = remindersDelegate.getValue(this, properties[1]) as List<ReminderItem>
        set(value) = remindersDelegate.setValue(this, properties[1], value)

    var reminderItems: List<ReminderItem>
        get() = reminders
        set(value) {
            reminders = value
        }

    var reminderList: List<ReminderItem>
        get() = reminders
        set(value) {
            reminders = value
        }

    @Suppress("UNCHECKED_CAST")
    var reminderTimes: List<Long>
        get() = reminderTimesDelegate.getValue(this, properties[4]) as List<Long>
        set(value) = reminderTimesDelegate.setValue(this, properties[4], value)

    /** The properties of this store, by the index the callers use: 1 the reminders, 4 today's reminder times. */
    @JvmField
    val properties: Array<KProperty<*>> = arrayOf(
        ReminderStore::remindersJson,
        ReminderStore::reminders,
        ReminderStore::reminderItems,
        ReminderStore::reminderList,
        ReminderStore::reminderTimes
    )

    /**
     * Returns a fresh copy, so changing the copy stores nothing until it is passed back through
     * setValue or reminders.
     */
    fun getAll(): MutableList<ReminderItem> = ArrayList(reminders)

    fun setValue(list: List<ReminderItem>) {
        reminders = list
    }

    /** Keeps reminders given as their JSON text (as a backup holds them). */
    fun putValue(json: String) {
        // Stores the text without parsing it. The text must be a JSON array, because every later
        // read runs it through JSONArray.
        edit { putString(KEY_REMINDERS, json) }
    }

    fun getString(key: String, defaultValue: String?): String? = getPrefs().getString(key, defaultValue)

    /**
     * Clears both preference files with fresh editors, outside any bulk edit.
     */
    fun reset() {
        getPrefs().edit().clear().apply()
        ProfilePrefs.reset()
    }

    /**
     * A nested object named Companion that forwards reset, for callers that call it by that name.
     */
    object Companion {
        fun reset() = ReminderStore.reset()
    }

    /** The reminder switch state of the user's profile. */
    object ProfilePrefs {
        private const val PREFS_NAME = "reminder_profile_sp"
        private const val KEY_STATE = "reminder_state"

        @JvmField
        val shared: ProfilePrefs = this

        @JvmStatic
        fun getPrefs(): SharedPreferences =
            AppContextHolder.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        @JvmField
        val stateDelegate: ReadWriteProperty<Any?, Any?> = PrefDelegate(
            ::getPrefs,
            KEY_STATE,
            { prefs, key -> prefs.getInt(key, 0) },
            { editor, key, value -> editor.putInt(key, value as Int) }
        )

        var state: Int
            get() = stateDelegate.getValue(this, properties[1]) as Int
            set(value) = stateDelegate.setValue(this, properties[1], value)

        /** The properties of these prefs, by the index the callers use: 1 the reminder state. */
        @JvmField
        val properties: Array<KProperty<*>> = arrayOf(ProfilePrefs::state, ProfilePrefs::state)

        fun reset() {
            getPrefs().edit().clear().apply()
        }
    }

    private fun parseReminders(json: String): List<ReminderItem> {
        val list = ArrayList<ReminderItem>()
        if (json.isEmpty()) return list
        val array = JSONArray(json)
        for (i in 0 until array.length()) {
            // optJSONObject gives null for an element that is not an object, and that null is
            // handed to the ReminderItem constructor.
            list.add(ReminderItem(array.optJSONObject(i)))
        }
        return list
    }

    private fun toJson(list: List<ReminderItem>): String {
        val array = JSONArray()
        for (item in list) array.put(item.toJson())
        return array.toString()
    }
}
