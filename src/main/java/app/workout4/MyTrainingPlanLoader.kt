/*
 * Loads one saved training plan by id from SharedPreferences. A JSON map of all plans is kept
 * under one key, and each plan's action list is kept in its own preferences file. Missing JSON,
 * parse errors, absent ids and deleted plans all give null, while an unreadable action list gives
 * an empty list.
 */
package app.workout4

import com.google.gson.Gson
import com.google.gson.avo.MyTrainingPlan
import com.google.gson.reflect.TypeToken
import kotlin.math.abs
import app.context.AppContextHolder
import app.context.AppContextProvider

object MyTrainingPlanLoader {

    @JvmStatic
    fun getMyTrainingPlan(id: Long): MyTrainingPlan? {
        val myTrainingPlansSp = AppContextProvider.getSpContext(AppContextHolder.getContext(), "my_training_plans")
            .getSharedPreferences("my_training_plans", 0)
        val myTrainingPlansJson = myTrainingPlansSp.getString("my_training_plans_json", "")
        val myTrainingPlans: Map<Long, MyTrainingPlan> = if (!myTrainingPlansJson.isNullOrEmpty()) {
            try {
                // The reified TypeToken makes Gson build a Map with Long keys and MyTrainingPlan
                // values.
                Gson().fromJsonOrThrow(myTrainingPlansJson)
            } catch (e: Exception) {
                e.printStackTrace()
                HashMap()
            }
        } else {
            HashMap()
        }

        if (myTrainingPlans.isEmpty()) {
            return null
        }

        val myTrainingPlan = myTrainingPlans[id] ?: return null
        // A deleted plan stays in the stored map but is treated as absent.
        if (myTrainingPlan.isDeleted) {
            return null
        }

        // Uses the absolute value, so ids -7 and 7 both read my_plan_actions_7.
        val myPlanActionsSpName = "my_plan_actions_${abs(id)}"
        myTrainingPlan.actions = try {
            val myPlanActionsSp = AppContextProvider.getSpContext(AppContextHolder.getContext(), myPlanActionsSpName)
                .getSharedPreferences(myPlanActionsSpName, 0)
            // When the key is unset, the empty string makes fromJsonOrThrow throw, and the catch
            // turns that into an empty list.
            Gson().fromJsonOrThrow(myPlanActionsSp.getString("plan_actions", ""))
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }

        return myTrainingPlan
    }

    // Gson yields null for empty input; throwing lets the caller fall back to an empty value
    private inline fun <reified T : Any> Gson.fromJsonOrThrow(json: String?): T =
        fromJson<T>(json, object : TypeToken<T>() {}.type)!!
}
