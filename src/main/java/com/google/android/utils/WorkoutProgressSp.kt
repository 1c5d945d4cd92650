/*
 * Keeps workout progress per plan and per day as one JSON string in shared preferences, with an
 * in-memory map as a cache. loadProgressMap fills the cache from storage only while it is empty.
 * saveProgress loads that map, records a day entry with a computed percentage, replaces the plan's
 * entry and writes the whole map back.
 */
package com.google.android.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.workout4.WorkoutProgress
import app.workout4.WorkoutProgressEntry
import app.context.AppContextHolder
import app.context.AppContextProvider

object WorkoutProgressSp {
    /**
     * Maps plan id to progress and stays empty until a load finds stored JSON or a save runs.
     */
    private var progressMap: MutableMap<Long, WorkoutProgress> = LinkedHashMap()

    fun getPrefs(): SharedPreferences {
        return AppContextProvider.getContext(AppContextHolder.get(), "workout_progress_sp")
            .getSharedPreferences(
                "workout_progress_sp",
                Context.MODE_PRIVATE
            )
    }

    fun loadProgressMap(): MutableMap<Long, WorkoutProgress> {
        try {
            //初始化锻炼进度
            val prefs = getPrefs()
            val progressSetJson = prefs.getString("workout_progress_set", "")
            // Once the cache holds data, later calls skip the stored JSON and return the in-memory
            // map.
            if (progressMap.isEmpty() && !progressSetJson.isNullOrEmpty()) {
                val type = object : TypeToken<Map<Long, WorkoutProgress>>() {}.type
                progressMap = Gson().fromJson(progressSetJson, type)
            }
            return progressMap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // On a read or parse error a new empty map is returned and the cache is left as it was.
        return HashMap()
    }

    fun saveProgress(dayIndex: Int, planId: Long, done: Int, total: Int) {
        // A whole-number percentage: a total of 0 gives 0, done at or past total gives 100, and
        // otherwise integer division is used, e.g. 3 of 7 gives 300/7 = 42.
        val progress: Int = if (total == 0) {
            0
        } else if (done >= total) {
            100
        } else {
            (done * 100 / total)

        }
        val entry = WorkoutProgressEntry(
            progress = progress,
            lastUpdateTime = System.currentTimeMillis(),
            done = done,
            total = total
        )
        val currentMap = loadProgressMap()
        val workoutProgress = currentMap[planId]
        val entryMap =
            workoutProgress?.dayProgress ?: HashMap()
        entryMap[dayIndex] = entry
        // A new WorkoutProgress replaces the stored one, holding the plan's earlier day entries
        // plus this day and marking this day as the last one progressed.
        val progressEntity = WorkoutProgress()
        progressEntity.dayProgress = entryMap
        progressEntity.lastProgressedDay = dayIndex
        currentMap[planId] = progressEntity
        progressMap = currentMap
        getPrefs().edit().putString("workout_progress_set", Gson().toJson(currentMap)).apply()
    }
}
