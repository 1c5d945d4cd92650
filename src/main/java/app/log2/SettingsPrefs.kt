/*
 * Wraps the settings_sp preferences file with typed getters and setters, most of them taking a
 * nullable Context that falls back to the application context. Plain puts only write the value.
 * The AndNotify variants, putStringPref, putIntAndCommit and putLastSync also call notifyChanged,
 * which stores the current time under the same key in TimestampTracker's own file. saveSettings
 * writes a whole merged backup through one editor and stamps nothing.
 */
package app.log2

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContextHolder
import app.sync.SyncSettings

/**
 * The app's main preferences file (profile answers, plan state, flags, scanned barcodes).
 * The "AndNotify" writes, [notifyChanged] and [notifyUpdateDataChange] also stamp the change time
 * of the key in [TimestampTracker], which the cloud backup merge compares.
 */
object SettingsPrefs {

    private const val PREFS_NAME = "settings_sp"

    const val KEY_LIST_A = "scan_barcode_list"
    const val KEY_LIST_B = "confirmed_barcode_list"
    const val KEY_GUIDE_SHOWN = "guide_shown"
    /**
     * This is the same string as KEY_LIST_B, so an event under this name refers to the confirmed
     * barcode list.
     */
    const val DATA_CHANGE_EVENT = KEY_LIST_B
    const val keyNotify = "notification_enabled"
    const val keyFontSize = "diary_sleep_value"
    const val keyDefaultInt = "diary_water_value"
    const val keyLastSync = "first_launch_time"
    const val keyA = "avatar_path"
    const val couponActiveKey = "coupon_active"
    private const val KEY_FLAG_SEEN = "subscribe_flag_seen"
    private const val KEY_FIRST_OPEN = "first_open_done"
    /**
     * Joins the barcode lists, and getList splits on it, so an element that contains a comma would
     * come back as two.
     */
    const val LIST_SEPARATOR = ","

    private fun context(context: Context?): Context = context ?: AppContextHolder.get()

    @JvmStatic
    fun getPrefs(context: Context?): SharedPreferences =
        context(context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun prefs(context: Context?): SharedPreferences = getPrefs(context)

    @JvmStatic
    fun getPreferences(context: Context?): SharedPreferences = getPrefs(context)

    @JvmStatic
    fun getDefaultPrefs(context: Context?): SharedPreferences = getPrefs(context)

    /**
     * Only the time goes to TimestampTracker, under the same key; the value itself is not touched.
     */
    @JvmStatic
    fun notifyChanged(key: String) {
        TimestampTracker.touch(key)
    }

    @JvmStatic
    fun notifyUpdateDataChange(key: String) {
        notifyChanged(key)
    }

    @JvmStatic
    fun getBooleanPref(context: Context?, key: String, defaultValue: Boolean): Boolean =
        getPrefs(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun getBoolean(context: Context?, key: String, defaultValue: Boolean): Boolean =
        getBooleanPref(context, key, defaultValue)

    @JvmStatic
    fun getBooleanOr(context: Context?, key: String, defaultValue: Boolean): Boolean =
        getBooleanPref(context, key, defaultValue)

    @JvmStatic
    fun putBoolean(context: Context?, key: String, value: Boolean) {
        getPrefs(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun putBooleanAndNotify(context: Context?, key: String, value: Boolean) {
        // The value is written before its time is stamped.
        putBoolean(context, key, value)
        notifyChanged(key)
    }

    /**
     * The arguments come in the order default, then key, which differs from the boolean getters.
     */
    @JvmStatic
    fun getIntOr(context: Context?, defaultValue: Int, key: String): Int =
        getPrefs(context).getInt(key, defaultValue)

    @JvmStatic
    fun getInt(context: Context?, defaultValue: Int, key: String): Int =
        getIntOr(context, defaultValue, key)

    @JvmStatic
    fun putIntAndCommit(context: Context?, value: Int, key: String) {
        // commit writes to disk before it returns, unlike apply. Its boolean result is ignored,
        // and the stamp follows either way.
        getPrefs(context).edit().putInt(key, value).commit()
        notifyChanged(key)
    }

    /** The value chosen for one action (or, with position -1, the whole workout) of a workout. */
    @JvmStatic
    fun putIntForKey(context: Context?, workoutId: Long, position: Int, value: Int) {
        // Builds the key from both ids: workout 42 with position 3 gives workout_42_3, and
        // position -1 gives workout_42_-1.
        putIntAndCommit(context, value, "workout_${workoutId}_$position")
    }

    /**
     * Never returns null: a missing key falls back to defaultValue, and a null default falls back
     * to the empty string.
     */
    @JvmStatic
    fun getStringPref(context: Context?, key: String, defaultValue: String?): String =
        getPrefs(context).getString(key, defaultValue) ?: defaultValue ?: ""

    /**
     * Unlike getStringPref, this method passes a null default or a null result through.
     */
    @JvmStatic
    fun getString(context: Context?, key: String, defaultValue: String?): String? =
        getPrefs(context).getString(key, defaultValue)

    @JvmStatic
    fun putStringPref(context: Context?, key: String, value: String?) {
        getPrefs(context).edit().putString(key, value).apply()
        notifyChanged(key)
    }

    @JvmStatic
    fun putString(context: Context?, key: String, value: String?) {
        // Writes without stamping a change time, so TimestampTracker is left untouched.
        getPrefs(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun putStringAndNotify(context: Context?, key: String, value: String?) {
        putStringPref(context, key, value)
    }

    /** Saves the scanned-barcode list ([getListA]), already joined. */
    @JvmStatic
    fun putStringAndNotify(context: Context?, value: String?) {
        putStringAndNotify(context, KEY_LIST_A, value)
    }

    @JvmStatic
    fun removeKey(context: Context?, key: String) {
        getPrefs(context).edit().remove(key).apply()
    }

    /**
     * A missing key reads as 0.
     */
    @JvmStatic
    fun getLongValue(context: Context?, key: String): Long = getPrefs(context).getLong(key, 0L)

    @JvmStatic
    fun getLongPref(context: Context?, key: String): Long = getLongValue(context, key)

    @JvmStatic
    fun putLongPref(context: Context?, key: String, value: Long) {
        getPrefs(context).edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun putLongAndNotify(context: Context?, key: String, value: Long) {
        putLongPref(context, key, value)
        notifyChanged(key)
    }

    @JvmStatic
    fun putLastSync(context: Context?, time: Long) {
        putLongAndNotify(context, keyLastSync, time)
    }

    /** The sleep hours of today's diary entry. */
    @JvmStatic
    fun getFontSize(context: Context?): Float = getPrefs(context).getFloat(keyFontSize, 8f)

    /** The glasses of water of today's diary entry. */
    @JvmStatic
    fun getDefaultInt(context: Context?): Int = getPrefs(context).getInt(keyDefaultInt, 8)

    @JvmStatic
    fun getListA(context: Context?): Array<String?>? = getList(context, KEY_LIST_A)

    @JvmStatic
    fun getListB(context: Context?): Array<String?>? = getList(context, KEY_LIST_B)

    private fun getList(context: Context?, key: String): Array<String?> {
        val joined = getPrefs(context).getString(key, "") ?: ""
        // An empty or missing value gives an empty array. "a,b" gives ["a", "b"], and "a,,b" keeps
        // an empty middle element.
        if (joined.isEmpty()) return arrayOf()
        return joined.split(LIST_SEPARATOR).toTypedArray<String?>()
    }

    @JvmStatic
    fun setFlagSeen(context: Context?) {
        putBooleanAndNotify(context, KEY_FLAG_SEEN, true)
    }

    /** True once, on the first launch: the flag is set as it is read. */
    @JvmStatic
    fun consumeFlag(context: Context?): Boolean {
        val prefs = getPrefs(context)
        // On the first call the flag is false, so it is set and true is returned; every later call
        // returns false.
        if (prefs.getBoolean(KEY_FIRST_OPEN, false)) return false
        prefs.edit().putBoolean(KEY_FIRST_OPEN, true).apply()
        return true
    }

    /** Writes the values merged from a cloud backup in one edit. */
    @JvmStatic
    fun saveSettings(context: Context?, settings: SyncSettings) {
        // The class lock keeps two merges from interleaving their editors. writeTo fills the
        // editor, and a single apply publishes all the values together.
        synchronized(SettingsPrefs::class.java) {
            val editor = getPrefs(context).edit()
            settings.writeTo(editor)
            editor.apply()
        }
    }
}
