/*
 * Reads an edited action list stored as JSON in a preferences file kept separately for each plan
 * id and course index; a missing, empty or unparsable value yields an empty list.
 */
package com.google.android.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.avo.ActionListVo
import com.google.gson.reflect.TypeToken
import app.context.AppContextHolder
import app.context.AppContextProvider

class EditedWorkoutPlanSp(plantId: Long, courseIndex: Int) {
    /**
     * For example, plan 3 with course 1 uses the file custom_workout_plan_3_1.
     */
    private val prefsName = "custom_workout_plan_${plantId}_${courseIndex}"

    private fun getPrefs(): SharedPreferences {
        return AppContextProvider.getContext(AppContextHolder.get(), prefsName)
            .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    fun getPlanActions(): List<ActionListVo> {
        val prefs = getPrefs()
        val planJson = prefs.getString("plan_actions", "")
        if (planJson.isNullOrEmpty()) {
            return ArrayList()
        }
        try {
            // Parse failures are printed and fall through to the empty list below.
            return Gson().fromJson(planJson, object : TypeToken<List<ActionListVo>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList()
    }
}
