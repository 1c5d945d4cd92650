/*
 * Handles the second loading stage of a workout preload. It checks whether the workout's videos
 * are cached and downloads one missing set, or finishes at once. Every outcome clears
 * CosmeticCacheHolder.loadingFlag and then either calls listener.complete or shows status 1.
 */
package app.analytics

import app.context.AppContextHolder
import app.preload.PreloadCallback
import app.log2.ExerciseLists
import app.strings.NetUtils
import media.download.VideoDownloader
import app.workout.repo.WorkoutRepository2
import com.google.gson.avo.WorkoutVo

class WorkoutCountCallback(
    private val listener: PreloadCallback,
    private val limit: Int
) : WorkoutRepository2.WorkoutListCallback {

    // Downloads the workout's action videos, or the original ones it uses once the action videos are cached.
    override fun onLoaded(workoutVo: WorkoutVo) {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        val context = AppContextHolder.get()
        val actionIds = workoutVo.actionIdList
        // The first check covers all action ids under the alternate preset.
        val isVideoDownloaded = VideoDownloader.isDownloaded(
            context, actionIds, PresetTable.selectAltPreset(workoutVo.workoutId, false)
        )
        var needsDownload = !isVideoDownloaded
        // This is the subset of action ids that appear in ExerciseLists.bodyPartCodes.
        val originalIds = workoutVo.actionIdList.filter { ExerciseLists.bodyPartCodes.contains(it) }
        // The subset is checked under the default preset only when the first check passed and the
        // subset is non-empty.
        if (isVideoDownloaded && originalIds.isNotEmpty()) {
            needsDownload = !VideoDownloader.isDownloaded(
                AppContextHolder.get(),
                originalIds,
                PresetTable.selectDefaultPreset(workoutVo.workoutId, false)
            )
        }
        // Example: actions [a, b, c] with only b in the subset, all cached under the alternate
        // preset and b missing under the default preset, lead to downloading [b] with the default
        // preset.
        if (needsDownload) {
            val workoutId = workoutVo.workoutId
            val actionIdList = workoutVo.actionIdList
            val total = originalIds.size + actionIdList.size
            System.currentTimeMillis()
            NetUtils.decodeString("", "")
            // The preset always matches the id list chosen for download.
            val param = if (isVideoDownloaded) PresetTable.selectDefaultPreset(workoutId, false) else PresetTable.selectAltPreset(workoutId,
                false
            )
            VideoDownloader.downloadVideos(
                if (isVideoDownloaded) originalIds else actionIdList,
                param,
                CosmeticResultCallback(
                    { message ->
                        CosmeticCacheHolder.loadingFlag.set(false)
                        listener.showStatus(1, message)
                    },
                    { _, finished ->
                        if (finished) {
                            CosmeticCacheHolder.loadingFlag.set(false)
                            listener.complete()
                        }
                    }
                )
            )
        } else {
            // When nothing is missing, the preload completes without a download.
            CosmeticCacheHolder.loadingFlag.set(false)
            listener.complete()
        }
    }

    override fun onError(msg: String) {
        // This failure path clears the flag and shows status 1, like the download message handler.
        CosmeticCacheHolder.loadingFlag.set(false)
        listener.showStatus(1, msg)
    }
}
