/*
 * Runs one of four deferred jobs, picked by the mode given at construction, against a target that
 * is cast to the type that mode expects. Mode 0 looks up action ids for an action-info screen and
 * posts an ActivityUpdateTask with them to that screen's UI thread. Mode 1 rebuilds a debug
 * screen's tip list from loaded workout data and then posts an ActivityTaskRunnable refresh. Mode
 * 2 asks a paging callback to load a page, and any other mode returns a computed cover width
 * instead of Unit. Each mode must be paired with its target type, or the cast throws
 * ClassCastException.
 */
package app.callbacks

import app.tasks.ActivityTaskRunnable
import app.workout.progress.WorkoutActionRepository
import app.workout.repo.WorkoutRepository2
import com.google.gson.avo.WorkoutVo
import com.google.gson.avo.module.HorizontalListWithSublistModule
import face.yoga.exercise.massage.skincare.activity.ActionInfoActivity
import face.yoga.exercise.massage.skincare.activity.DebugCourseAudioActivity
import paging.CosmeticAdapterCallback

class ActivityTaskSupplier(
    @JvmField val target: Any,
    @JvmField val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val activity: ActionInfoActivity = target as ActionInfoActivity
                // The action ids are looked up on whatever thread calls invoke; only the view
                // update built from them runs on the UI thread.
                activity.runOnUiThread(
                    ActivityUpdateTask(
                        0,
                        activity,
                        WorkoutActionRepository.ActionStore.getActionIds(
                            activity.action!!.actionId,
                            activity
                        )
                    )
                )
                return Unit
            }
            1 -> {
                val activity2: DebugCourseAudioActivity = target as DebugCourseAudioActivity
                // Clearing first makes each call replace the list rather than add to tips left
                // from an earlier run.
                activity2.items.clear()
                val workoutVO: WorkoutVo? =
                    WorkoutRepository2.loadWorkoutData(
                        activity2,
                        activity2.courseId,
                        0
                    )
                // When no workout data loads, the cleared list stays empty and no refresh is
                // posted.
                if (workoutVO != null) {
                    val it: Iterator<Int> =
                        workoutVO.actionIdList.iterator()
                    while (it.hasNext()) {
                        val next: Int = it.next()
                        // The !! requires every action id in the list to have tips; an id whose
                        // getTip returns null throws NullPointerException here.
                        val it2 =
                            (workoutVO.getTip(next)!!).iterator()
                        while (it2.hasNext()) {
                            activity2.items.add(
                                TipData(
                                    next,
                                    it2.next().text
                                )
                            )
                        }
                    }
                    // The refresh is posted only after every tip for every action has been added,
                    // so the UI reads a complete list.
                    activity2.runOnUiThread(
                        ActivityTaskRunnable(
                            activity2,
                            1
                        )
                    )
                }
                return Unit
            }
            2 -> {
                (target as CosmeticAdapterCallback<*, *>).loadPage(
                    false
                )
                return Unit
            }
            else -> {
                // Returns the horizontal space one cover takes, its width plus both side margins;
                // for example 120 + 16 + 8 gives 144.
                return (target as HorizontalListWithSublistModule.HorizontalListWithSublistAdapter).baseVo.let {
                    it.coverImageWidth + it.coverImageMarginLeft + it.coverImageMarginRight
                }
            }
        }
    }
}
