/*
 * Runs a scheduled background job that preloads workout videos for every pairing of the day
 * numbers and workout ids in the job extras. The pairs are handled one at a time on an IO
 * coroutine scope, and preloadVideo stays suspended until the continuation it hands to a
 * PreloadCallback is resumed. The shared CosmeticCacheHolder flag and caches control whether a
 * preload starts, and they are released when the job ends or is stopped. The companion builds the
 * JobInfo that schedules this service.
 */
package face.yoga.exercise.massage.skincare.jobs

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ComponentName
import android.os.PersistableBundle
import app.analytics.CosmeticCacheHolder
import app.analytics.WorkoutCountCallback as WorkoutInitCallback
import app.analytics.PreloadCheckAction as WorkoutSaveCallback
import app.config.ConfigFactory
import app.preload.PreloadCallback
import app.strings.NetUtils
import app.workout.repo.WorkoutRepository2 as VideoDownloadManager
import app.preload.WorkoutPreloader
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideReady1Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class PlanVideoPreloadJobService : JobService() {

    @JvmField val tag = NetUtils.decodeString("", "")
    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope, and the IO dispatcher
     * keeps preload work off the main thread; onStopJob cancels this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onStartJob(params: JobParameters?): Boolean {
        if (params == null) return false
        // Returning false tells the system no work is pending, so a job missing either array ends
        // at once.
        val workoutIds = params.extras?.getLongArray(longArrayKey) ?: return false
        val dayNumbers = params.extras?.getIntArray(intArrayKey) ?: return false

        scope.launch {
            try {
                // Pairs every day with every workout id, for example days [1,2] and ids [10,20]
                // give (1,10), (1,20), (2,10), (2,20); an empty array yields no pairs.
                val dayToWorkoutPairs = dayNumbers.flatMap { day ->
                    workoutIds.map { workoutId -> day to workoutId }
                }
                // Because preloadVideo suspends, each pair finishes before the next starts, in the
                // order built above.
                dayToWorkoutPairs.forEach { (day, workoutId) ->
                    preloadVideo(workoutId, day)
                }
                NetUtils.decodeString("", "")
            } catch (e: Exception) {
                // An exception stops the remaining pairs, but the finally block still runs.
                e.message
            } finally {
                // Releases the shared holder, then reports completion on the main thread; false
                // asks the system not to reschedule.
                withContext(Dispatchers.Main) {
                    CosmeticCacheHolder.release()
                    jobFinished(params, false)
                }
            }
        }
        // True tells the system the work continues on the coroutine until jobFinished is called.
        return true
    }

    private suspend fun preloadVideo(workoutId: Long, dayNumber: Int) {
        // The continuation goes into PreloadCallback, which the listeners below receive, so this
        // call returns only when that continuation is resumed or cancelled.
        suspendCancellableCoroutine<Unit> { cont ->
            val context = applicationContext
            val callback = PreloadCallback(this, dayNumber, workoutId, cont)
            // only the first caller starts a preload until the holder is released
            if (CosmeticCacheHolder.loadingFlag.compareAndSet(false, true)) {
                // A workout reported as saved goes straight to loadWorkoutAsync; otherwise it is
                // downloaded, and the save callback gets the same day number and PreloadCallback.
                if (VideoDownloadManager.getInstance().isWorkoutSaved(context, workoutId)) {
                    CosmeticCacheHolder.imageCache =
                        VideoDownloadManager.getInstance().loadWorkoutAsync(context, workoutId, dayNumber)
                    CosmeticCacheHolder.imageCache?.addListener(WorkoutInitCallback(callback, 0))
                } else {
                    VideoDownloadManager.getInstance()
                    // Creates the shared preloader on first use.
                    if (WorkoutPreloader.instance == null) {
                        WorkoutPreloader.instance = WorkoutPreloader()
                    }
                    CosmeticCacheHolder.resourceCache =
                        WorkoutPreloader.instance!!.download(context, workoutId, -1, false)
                    CosmeticCacheHolder.resourceCache?.addListener(
                        WorkoutSaveCallback(context, workoutId, dayNumber, callback)
                    )
                }
            }
        }
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        NetUtils.decodeString("", "")
        // Releasing the holder resets the shared caches; cancelling the scope also cancels any
        // suspended preloadVideo call, and false means the job is not retried.
        CosmeticCacheHolder.release()
        scope.cancel()
        return false
    }

    companion object JobInfoFactory {
        private val longArrayKey = NetUtils.decodeString("", "")
        private val intArrayKey = NetUtils.decodeString("", "")

        fun buildJobInfo(activity: GuideReady1Activity, extrasFactory: ConfigFactory): JobInfo {
            // Uses the fixed job id 1012. The job may start at once, must run within 1000 ms, and
            // can use any network. The extras cast throws if the factory returns anything other
            // than a PersistableBundle.
            return JobInfo.Builder(
                1012,
                ComponentName(activity.applicationContext, PlanVideoPreloadJobService::class.java)
            )
                .setMinimumLatency(0)
                .setOverrideDeadline(1000)
                .setRequiresCharging(false)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(extrasFactory.invoke() as PersistableBundle)
                .build()
        }
    }
}
