/*
 * A backup merge produces one SyncSettings value and calls writeTo with an editor, which stores
 * each field under its own preference key. The companion opens the private "sync_sp" preferences
 * on its own and records the backup generation there.
 */
package app.sync

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContextHolder

/**
 * The settings values that a cloud backup merge ([SyncMerger]) keeps, in the order it gives them;
 * [writeTo] puts them into the local settings. The companion keeps the generation of the last
 * backup file uploaded or downloaded.
 */
data class SyncSettings(
    val flagA: Boolean,
    val flagB: Boolean,
    val text: String,
    val intA: Int,
    val intB: Int,
    val intC: Int,
    val items: String,
    val flagC: Boolean,
    val flagD: Boolean,
    val flagE: Boolean,
    val flagF: Boolean,
    val intD: Int,
    val textB: String,
    val floatA: Double,
    val intE: Int,
    val flagG: Boolean,
    val indexedKey0: String,
    val indexedValue0: Int,
    val indexedKey1: String,
    val indexedValue1: Int,
    val versionJson: String,
    val countA: Int,
    val countB: Int
) {

    /**
     * Values only go into the caller's editor; nothing is saved until the caller commits or
     * applies it.
     */
    fun writeTo(editor: SharedPreferences.Editor) {
        editor.putBoolean("sync_flag_a", flagA)
        editor.putBoolean("sync_flag_b", flagB)
        editor.putString("sync_text", text)
        editor.putInt("sync_int_a", intA)
        editor.putInt("sync_int_b", intB)
        editor.putInt("sync_int_c", intC)
        editor.putString("sync_items", items)
        editor.putBoolean("sync_flag_c", flagC)
        editor.putBoolean("sync_flag_d", flagD)
        editor.putBoolean("sync_flag_e", flagE)
        editor.putBoolean("sync_flag_f", flagF)
        editor.putInt("sync_int_d", intD)
        editor.putString("sync_text_b", textB)
        // The Double is narrowed to a float, so a value such as 0.1 is kept only to float
        // precision.
        editor.putFloat("sync_float_a", floatA.toFloat())
        editor.putInt("sync_int_e", intE)
        editor.putBoolean("sync_flag_g", flagG)
        // These two keys come from the data rather than being fixed; if both name the same key,
        // the later put, indexedValue1, is the one kept.
        editor.putInt(indexedKey0, indexedValue0)
        editor.putInt(indexedKey1, indexedValue1)
        editor.putString("sync_version_json", versionJson)
        editor.putInt("sync_count_a", countA)
        editor.putInt("sync_count_b", countB)
    }

    companion object {
        private const val PREFS_NAME = "sync_sp"
        const val GENERATION_KEY = "backup_generation"

        @JvmStatic
        fun getPrefs(): SharedPreferences =
            AppContextHolder.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        @JvmStatic
        fun saveGeneration(generation: String) {
            // apply writes to disk in the background, so the call returns before the write
            // finishes, though later reads of these preferences already see the new generation.
            getPrefs().edit().putString(GENERATION_KEY, generation).apply()
        }
    }
}
