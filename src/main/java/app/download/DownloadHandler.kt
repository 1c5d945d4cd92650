/*
 * Drives one workout download as messages on the given looper, one step per code. Code 0 checks
 * the cache and network, starts a ProgressTracker, and resolves the download model from the
 * request, the cached model map or a model fetch. Code 1 parses fetched model configs and starts
 * the download. Code 5 starts a Firebase Storage download with a 30 second timer, codes 2 and 4
 * extract a downloaded zip, and code 3 records a storage failure. The steps share
 * task.progressListener, task.storageTask, WorkoutRepository2's stored model per workout and
 * WorkoutCacheManager.workoutModels.
 */
package app.download

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import app.callback.handler.CallbackHandler
import app.logging.WorkoutErrorLogger
import app.splash.SplashUtils
import app.storage.NetworkUtil
import app.storage.ProgressHandler
import app.storage.ProgressTracker
import app.storage.TaskCancelTimerTask
import app.storage.ZipExtractor
import app.workout.repo.WorkoutRepository2
import app.workout2.WorkoutCacheManager
import com.obrobex.admob.ActionHost
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.util.Timer

/** The download's settings: the workout, its mode and whether it is tracked. */
private val WorkoutDownloader.downloadState: WorkoutDownloader.DownloadState
    get() = params as WorkoutDownloader.DownloadState

// Handles the steps of a workout download, one message code each
class DownloadHandler(
    val task: WorkoutDownloader,
    looper: Looper
) : Handler(looper) {

    /**
     * msg.what selects the step; a code not listed matches no branch and does nothing.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        when (msg.what) {
            // Only untracked downloads can finish early from the saved copy; tracked ones skip
            // this check.
            0 -> {
                // Check if already cached
                if (!task.downloadState.tracked &&
                    WorkoutRepository2.getInstance().isWorkoutSaved(
                        task.context2,
                        task.downloadState.workoutId
                    )
                ) {
                    // An already saved workout succeeds with no network check and no progress
                    // tracking.
                    task.succeed()
                    return
                }

                // This fails before any tracker exists, so no progress messages are queued for an
                // offline attempt.
                if (!NetworkUtil.isNetworkConnected(task.context2)) {
                    task.fail("Network is error")
                    return
                }

                // Start progress tracking
                val cacheHandler = WorkoutCacheManager.handler
                val callback = Joiner(task)
                // The tracker starts idle and finished, with its ProgressHandler on the looper of
                // WorkoutCacheManager.handler, so its messages run on that thread rather than this
                // one.
                val tracker = ProgressTracker()
                tracker.running = false
                tracker.finished = true
                tracker.boosted = false
                tracker.progress = 0
                tracker.listener = callback
                val looper = cacheHandler.looper
                val progressHandler = ProgressHandler(tracker, looper)
                tracker.handler = progressHandler
                // Later codes reach the tracker through this field for boost, stop and startCreep;
                // those calls use ?. and do nothing if this step never ran.
                task.progressListener = tracker
                // The switch to running and the queueing of the first message (what 0, arg1 1, one
                // second later) happen under the tracker's monitor, so code that locks the tracker
                // sees both together.
                synchronized(tracker) {
                    tracker.finished = false
                    tracker.running = true
                    val message = Message()
                    message.what = 0
                    message.arg1 = 1
                    progressHandler.sendMessageDelayed(message, 1000L)
                }

                // Proceed with download
                var mode = task.downloadState.mode

                val downloadState = task.downloadState
                // A negative mode means the request gave none. Example: with mode -1,
                // workoutModels {42 to 3} and workoutId 42, the mode becomes 3 and the download
                // starts directly; a null map or a missing id leaves -1 and triggers a model
                // fetch.
                if (mode < 0) {
                    mode = if (WorkoutCacheManager.workoutModels != null && WorkoutCacheManager.workoutModels!!.containsKey(downloadState.workoutId)) {
                        WorkoutCacheManager.workoutModels!![downloadState.workoutId]!!
                    } else {
                        -1
                    }
                }

                if (mode >= 0) {
                    WorkoutRepository2.getInstance().getCacheWorkoutDownloadModel(
                        task.context2,
                        downloadState.workoutId
                    )
                    // Records the chosen model for this workout before the download starts.
                    WorkoutRepository2.getInstance().setCacheWorkoutDownloadModel(
                        task.context2,
                        downloadState.workoutId,
                        mode
                    )
                    task.startDownload(task.context2, task.downloadState.workoutId, mode)
                } else {
                    // ResultForwarder receives the fetch result for this task.
                    WorkoutCacheManager.fetchModels(
                        task.context2,
                        ResultForwarder(task)
                    )
                }
            }
            // Code 1 carries the fetched configs string in msg.obj.
            1 -> {
                task.progressListener?.boost()

                SplashUtils.initAnalytics("onSuccess:" + msg.obj)

                try {
                    // Exceptions here are printed and ignored, so the step still reaches the
                    // cancellation check.
                    task.forceBuyVip()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A cancelled task stops here without a succeed or fail call.
                if (task.isCancelled) {
                    return
                }

                val mContext2 = task.context2
                val mWorkoutId2 = task.downloadState.workoutId
                val configs = msg.obj as String

                // The shared model map is replaced and queried under the WorkoutCacheManager class
                // lock, so no other code locking the class can swap the map between this parse and
                // the lookup.
                val modelNo = synchronized(WorkoutCacheManager::class.java) {
                    WorkoutCacheManager.workoutModels = WorkoutCacheManager.parseModels(mContext2, configs)

                    if (WorkoutCacheManager.workoutModels!!.containsKey(mWorkoutId2))
                        WorkoutCacheManager.workoutModels!![mWorkoutId2]!!
                    else
                        -1
                }

                // Once a model is known, this follows the same path as code 0: store the model,
                // then start the download.
                if (modelNo >= 0) {
                    WorkoutRepository2.getInstance()
                        .getCacheWorkoutDownloadModel(
                            task.context2,
                            task.downloadState.workoutId
                        )

                    WorkoutRepository2.getInstance().setCacheWorkoutDownloadModel(
                        task.context2,
                        task.downloadState.workoutId,
                        modelNo
                    )

                    task.startDownload(task.context2, task.downloadState.workoutId, modelNo)
                } else {
                    val msg2 = "remoteconfig don't have workoutId:${task.downloadState.workoutId}"
                    // For workoutId 42 the detail string is "42_-1__remoteconfig don't have
                    // workoutId:42", and the tracked flag is passed along.
                    WorkoutErrorLogger.logEventWithVariants(
                        "WorkoutDownload_error",
                        "WorkoutDownload_error_s",
                        "WorkoutDownload_error_m",
                        task.downloadState.workoutId.toString() + "_-1_" + "_" + msg2,
                        task.downloadState.tracked
                    )
                    task.fail(msg2)
                }
            }
            // Both codes expect the model in arg1 and the downloaded zip File in msg.obj.
            2, 4 -> {
                try {
                    task.forceBuyVip()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (task.isCancelled) {
                    return
                }

                try {
                    val mContext2 = task.context2
                    val mWorkoutId2 = task.downloadState.workoutId
                    val configs = msg.arg1
                    val f = msg.obj as File
                    WorkoutRepository2.getInstance().prepareFiles()
                    val cb = ZipCallback(
                        configs,
                        mWorkoutId2,
                        mContext2,
                        task,
                        f
                    )
                    // Extracts the zip into the directory that holds it; ZipCallback gets the
                    // model, workout id, context, task and file.
                    ZipExtractor(f.absolutePath, f.parentFile.absolutePath, cb).extract()
                } catch (e: Exception) {
                    val msg2 = "ZipThread error:" + e.message
                    val mWorkoutId2 = task.downloadState.workoutId
                    val configs = msg.arg1
                    WorkoutErrorLogger.logWorkoutDownloadZipError(
                        configs,
                        mWorkoutId2,
                        msg2
                    )
                    task.fail(msg2)
                    e.printStackTrace()
                }
            }
            // Sets the stored model for this workout to -1, stops progress and fails the task.
            3 -> {
                WorkoutRepository2.getInstance().setCacheWorkoutDownloadModel(
                    task.context2,
                    task.downloadState.workoutId,
                    -1
                )
                WorkoutRepository2.getInstance().setCacheWorkoutDownloadModel(
                    task.context2,
                    task.downloadState.workoutId,
                    -1
                )
                task.progressListener?.stop()
                task.fail("storage download error")
            }
            // arg1 is the model; the stored model is cleared first and then set to it.
            5 -> {
                // Storage download logic
                WorkoutRepository2.getInstance().setCacheWorkoutDownloadModel(
                    task.context2,
                    task.downloadState.workoutId,
                    -1
                )
                WorkoutRepository2.getInstance().setCacheWorkoutDownloadModel(
                    task.context2,
                    task.downloadState.workoutId,
                    -1
                )
                val mModel = msg.arg1
                WorkoutRepository2.getInstance().setCacheWorkoutDownloadModel(
                    task.context2,
                    task.downloadState.workoutId,
                    mModel
                )
                val mContext2 = task.context2
                val mWorkoutId2 = task.downloadState.workoutId

                try {
                    // startCreep is called before the storage download is created.
                    task.progressListener?.startCreep()

                    WorkoutErrorLogger.logEventWithVariants(
                        "WorkoutDownload_storage_begin",
                        "workoutdownload_storage_begin_s",
                        "workoutdownload_storage_begin_m",
                        task.downloadState.workoutId.toString(),
                        task.downloadState.tracked
                    )

                    // Never taken, TextUtils.isEmpty(null) is always true
                    if (!TextUtils.isEmpty(null)) {
                        FirebaseStorage.b()
                        throw NullPointerException()
                    }

                    // The storage path comes from ActionHost.getWorkoutUrl for this model and
                    // workout, and the target file comes from ActionHost.getDownloadFile.
                    val storageRef = FirebaseStorage.getInstance().reference.child(ActionHost.getWorkoutUrl(mModel, mWorkoutId2))
                    WorkoutRepository2.getInstance().prepareFiles()
                    val downloadFile = ActionHost.getDownloadFile(mContext2, mWorkoutId2, mModel)
                    val taskName = storageRef.g()
                    val timeoutCallback = TimeoutCallback(task, mModel, downloadFile)
                    // The false argument makes the timer thread non-daemon; TaskCancelTimerTask,
                    // holding the task name and TimeoutCallback, is scheduled 30000 ms after this
                    // point.
                    Timer("fb_timeout", false).schedule(
                        TaskCancelTimerTask(taskName, timeoutCallback),
                        30000L
                    )
                    SplashUtils.initAnalytics("Workout download update start...")
                    val storageTask = storageRef.d(downloadFile)
                    task.storageTask = storageTask
                    val successListener =
                        SuccessListener(task, mModel, downloadFile)
                    // Success, failure and progress each get a listener bound to this task; the
                    // success and failure listeners also get the model and target file.
                    storageTask.addOnSuccessListener(successListener)
                    val failureListener = FailureListener(
                        mModel,
                        mWorkoutId2,
                        mContext2,
                        task,
                        downloadFile
                    )
                    storageTask.addOnFailureListener(failureListener)
                    val progressListener = ProgressListener(task)
                    storageTask.addOnProgressListener(progressListener)
                } catch (exception2: Exception) {
                    exception2.printStackTrace()
                    WorkoutErrorLogger.logWorkoutDownloadStorageError(
                        mWorkoutId2,
                        mModel,
                        "download:" + exception2.message,
                        task.downloadState.tracked
                    )
                    CallbackHandler.getInstance().reportError(exception2)
                    task.fail("download:" + exception2.message)
                }
            }
        }
    }
}
