/*
 * Walks each workout's action list in order and keeps only the first occurrence of each action id.
 * For every kept action it copies that workout's frames and exercise entries into merged maps. An
 * XML serializer is opened on a StringWriter and given a document start and one start tag. After
 * the loop, the id set and the tip id list are sorted and turned into strings, and the progress
 * dialog is dismissed at the end.
 */
package app.callbacks

import android.util.Xml
import app.strings.NetUtils
import com.google.gson.avo.ActionFrames
import com.google.gson.avo.ActionListVo
import com.google.gson.avo.ExerciseVo
import com.google.gson.avo.WorkoutVo
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import kotlinx.coroutines.CoroutineScope
import org.xmlpull.v1.XmlSerializer
import java.io.StringWriter

/**
 * Collects the distinct actions of the given workouts and the ids of actions that have coach tips,
 * then closes the activity's progress dialog.
 */
class DebugStartCoroutine(
    private val workouts: ArrayList<WorkoutVo>,
    private val activity: DebugActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // mSet holds the action ids seen so far and drives the de-duplication; for example,
        // workouts with actions [1,2] and [2,3] yield actions 1, 2 and 3, and action 2 comes from
        // the first workout.
        val mSet = mutableSetOf<Int>()
        val mActionWithTipsIds = arrayListOf<Int>()
        val actionVoList = arrayListOf<ActionListVo>()
        val actionFramesMap = mutableMapOf<Int, ActionFrames>()
        val exerciseVoMap = mutableMapOf<Int, ExerciseVo>()
        val parser: XmlSerializer = Xml.newSerializer()
        parser.setOutput(StringWriter())
        parser.startDocument(NetUtils.decode("", ""), true)
        parser.startTag(null, NetUtils.decode("", ""))
        workouts.forEach { e ->
            NetUtils.decode("", "")
            e.workoutId
            // A workout whose dataList is null adds nothing.
            e.dataList?.let { dataList ->
                val map = e.actionFramesMap
                val exerciseMap = e.exerciseVoMap
                dataList.forEach { action ->
                    val actionId = action.actionId
                    NetUtils.decode("", "")
                    if (!mSet.contains(actionId)) {
                        actionVoList.add(action)
                        // Frames and exercise are copied only when that workout's maps contain the
                        // id, so a missing key leaves no merged entry.
                        val actionFrames = map[actionId]
                        actionFrames?.let {
                            actionFramesMap[actionId] = actionFrames
                        }
                        val exercise = exerciseMap[actionId]
                        exercise?.let {
                            exerciseVoMap[actionId] = exercise
                        }
                        val a_id = action.actionId
                        mSet.add(a_id)
                        val tips = arrayListOf<String>()
                        // Tips are read from the merged map that was just filled, so an action
                        // whose first workout has no exercise entry is never checked for tips.
                        exerciseVoMap[actionId]?.coachTips?.forEach { tip ->
                            NetUtils.decode("", "")
                            // Only tips of type 0 count, so an action whose tips are all of other
                            // types is not recorded.
                            if (tip.type == 0) {
                                tips.add(tip.text)
                            }
                        }
                        if (tips.isNotEmpty()) {
                            NetUtils.decode("", "")
                            val b_id = action.actionId
                            // This runs only on an action's first occurrence, so each id appears
                            // in the list at most once.
                            mActionWithTipsIds.add(b_id)
                        }
                    }
                }
            }
        }
        NetUtils.decode("", "")
        mSet.sorted().toString()
        NetUtils.decode("", "")
        mActionWithTipsIds.sorted().toString()
        // When progressDialog is null, nothing is dismissed.
        activity.progressDialog?.dismiss()
    }
}
