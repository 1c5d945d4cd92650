/*
 * Stores the exercise progress list as one Gson-serialized JSON string in the history_pref file.
 * Each read parses it fresh. Writes go to bulkEditor while inBulkEdit is set and that editor
 * exists; otherwise they go straight through a new editor.
 */
package app.log2

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContextHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import face.yoga.exercise.massage.skincare.vo.ExerciseProgressVo

/**
 * The user's exercise progress list, kept as JSON in its own preferences file. Between
 * [beginBulkEdit] and the commit of [bulkEditor], writes go into that one editor.
 */
object HistoryPref {

    private const val PREFS_NAME = "history_pref"
    private const val KEY_PROGRESS_LIST = "exercise_progress_list"

    @JvmField
    val instance: HistoryPref = this

    var bulkEditor: SharedPreferences.Editor? = null

    var inBulkEdit: Boolean = false

    private val gson = Gson()

    private fun prefs(): SharedPreferences =
        AppContextHolder.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun beginBulkEdit() {
        inBulkEdit = true
        bulkEditor = prefs().edit()
    }

    var progressList: MutableList<ExerciseProgressVo>
        get() {
            val json = prefs().getString(KEY_PROGRESS_LIST, "")
            // A missing or empty value reads as an empty list rather than null.
            if (json.isNullOrEmpty()) return ArrayList()
            // Malformed JSON, or JSON that parses to null, also yields an empty list (after the
            // stack trace is printed), so callers never see a parse error.
            return try {
                gson.fromJson<MutableList<ExerciseProgressVo>>(
                    json, object : TypeToken<MutableList<ExerciseProgressVo>>() {}.type
                ) ?: ArrayList()
            } catch (e: Exception) {
                e.printStackTrace()
                ArrayList()
            }
        }
        set(value) {
            val json = gson.toJson(value)
            val editor = bulkEditor
            // In bulk mode the JSON only sits in the shared editor, and the getter keeps returning
            // the old list until that editor is committed.
            if (inBulkEdit && editor != null) {
                editor.putString(KEY_PROGRESS_LIST, json)
            } else {
                prefs().edit().putString(KEY_PROGRESS_LIST, json).apply()
            }
        }

    fun saveProgress(list: List<ExerciseProgressVo>) {
        progressList = list.toMutableList()
    }

    fun saveAll(list: List<ExerciseProgressVo>) = saveProgress(list)

    /** Forgets the progress of every exercise. */
    fun reset() {
        // Clears the whole file with a new editor, bypassing any pending bulk editor.
        prefs().edit().clear().apply()
    }
}
