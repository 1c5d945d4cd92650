/*
 * Builds the store key from the event name and the plan label, and returns early if that key is
 * already marked. When a start date is stored for the plan, the event text carries that date.
 * Otherwise a non-trial plan, or any plan number other than 0, reports 0 in place of the date.
 * Plan 0 of a trial plan saves today's date in DataStore and uses it. The key is marked after
 * sending, so later calls send nothing.
 */
package app.analytics

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.log2.ExerciseLists
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.ActionActivity
import kotlinx.coroutines.flow.first
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Sends the first workout-start retention event once per stored key.
class RetentionSendCoroutine(
    private val planId: Long,
    private val planNo: Int,
    private val safeContext: ActionActivity,
    private val eventSuffix: String
) {

    suspend operator fun invoke() {
        val eventName = NetUtils.decodeString("", "")
        val planLabel = WorkoutEvaluationIndexHelper.buildEventId(planNo, planId)
        val storeKey = eventName + "_" + planLabel
        val dataStore = WorkoutEvaluationIndexHelper.getDataStore(safeContext)
        val dateKey = stringPreferencesKey("plan_date_tag_$planId")
        // The date is read before the sent check, so this DataStore read happens even on calls
        // that then return early.
        val planDate = PrefStringFlow(dataStore.data, dateKey).first()
        if (WorkoutEvaluationIndexHelper.isEventSent(safeContext, storeKey)) {
            return
        }
        val stamp = WorkoutEvaluationIndexHelper.buildUserTag()
        if (planDate.length != 0) {
            WorkoutEvaluationIndexHelper.sendEvent(
                safeContext,
                eventName,
                planLabel + "_" + planDate + "_" + stamp + "_" + eventSuffix
            )
        } else if (!ExerciseLists.isTrialId(planId) || planNo != 0) {
            WorkoutEvaluationIndexHelper.sendEvent(
                safeContext,
                eventName,
                planLabel + "_0_" + stamp + "_" + eventSuffix
            )
        } else {
            val today = SimpleDateFormat(NetUtils.decodeString("", ""), Locale.ENGLISH)
                .format(Date(System.currentTimeMillis()))
            // Remember the day this plan was first started.
            dataStore.edit { preferences -> preferences[dateKey] = today }
            WorkoutEvaluationIndexHelper.sendEvent(
                safeContext,
                eventName,
                planLabel + "_" + today + "_" + stamp + "_" + eventSuffix
            )
        }
        // The key is marked only after a branch has sent, so an exception from sendEvent or from
        // the DataStore edit leaves it unmarked, and the next call tries again.
        WorkoutEvaluationIndexHelper.markEventSent(safeContext, storeKey)
    }

}
