/*
 * Loads a workout by suspending until the repository's callback, through
 * WorkoutContinuationCallback, resumes it. It then reports whether the workout is ready. The
 * Boolean is true only when the workout is saved and, if checkActions is set, its action videos
 * are stored for the presets CourseViewModel.startWorkout checks.
 */
package app.transfer

import android.content.Context
import app.analytics.PresetTable
import app.context.AppContextHolder
import app.log2.ExerciseLists
import app.workout.repo.WorkoutRepository2
import com.google.gson.avo.WorkoutVo
import kotlinx.coroutines.suspendCancellableCoroutine
import media.download.VideoDownloader

/**
 * 加载运动并检查所需视频是否已下载
 */
class HasWorkoutCoroutine(
    private val viewModel: CourseViewModel,
    private val context: Context,
    private val workoutId: Long,
    private val position: Int,
    private val checkActions: Boolean
) {

    suspend operator fun invoke(): Pair<Boolean, WorkoutVo?> {
        val workout = try {
            suspendCancellableCoroutine<WorkoutVo> { continuation ->
                val callback = WorkoutContinuationCallback(continuation)
                WorkoutRepository2.getInstance()
                    .loadWorkoutAsync(context, workoutId, position)
                    .setCallback(callback)
            }
        } catch (e: Exception) {
            viewModel.tag
            e.message
            return Pair(false, null)
        }

        val isWorkoutSaved =
            WorkoutRepository2.getInstance().isWorkoutSaved(context, workoutId)
        if (!isWorkoutSaved) {
            // An unsaved workout is still returned, so callers get the loaded data even though the
            // answer is false.
            return Pair(false, workout)
        }

        // Without checkActions, being saved is enough; no video check runs.
        if (!checkActions) {
            return Pair(true, workout)
        }

        // This repeats startWorkout's two-step check: all actions against the alt preset, then
        // body-part actions against the default preset.
        val downloadScope = VideoDownloader.scope
        val appContext = AppContextHolder.get()
        val actionIdList = workout.actionIdList
        val lowPreset = PresetTable.lowPreset
        val altPreset = PresetTable.selectAltPreset(workout.workoutId, false)
        val lowActionsDownloaded = VideoDownloader.isDownloaded(appContext, actionIdList, altPreset)
        var needsLow = !lowActionsDownloaded
        val finalActionList = actionIdList.filter { ExerciseLists.bodyPartCodes.contains(it) }
        if (lowActionsDownloaded) {
            if (finalActionList.isNotEmpty()) {
                val downloadScope2 = VideoDownloader.scope
                val appContext2 = AppContextHolder.get()
                val lowPreset2 = PresetTable.lowPreset
                val defaultPreset = PresetTable.selectDefaultPreset(workout.workoutId, false)
                needsLow = !VideoDownloader.isDownloaded(appContext2, finalActionList, defaultPreset)
            }
        }

        // The result is true exactly when startWorkout would find nothing to download.
        return Pair(!needsLow, workout)
    }

}
