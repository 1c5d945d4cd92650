/*
 * Crops a face region out of a bitmap, compresses it and saves it as a JPEG in the cache
 * directory, and runs the network steps of a face analysis: upload, deal submission, result
 * polling and cancellation. Each request uses the same parameter layout: package name, version
 * "1", device id, and a JSON payload encrypted with CryptoUtils under one of the key fields.
 * Callback-based APIs are wrapped in suspending coroutines. Setup failures end the coroutine with
 * a PhotoAnalysisException carrying a step-specific code. The running flag and listener are shared
 * singleton state.
 */
package app.face

import ads.view.CancelCallback
import analysis.persistence.AnalysisResult
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.SystemClock
import android.text.TextUtils
import app.callbacks.BreathingCallbackRouter
import app.core.AppCoreEventUtils
import app.core.AppUtils2
import app.core.BitmapUtils2
import app.listener.CallbackListener
import app.locale.util.CompatUtils
import app.log.Logger2
import app.strings.NetUtils
import app.task.TaskRunner
import app.cosmetic.request.ResumeOnceCallback as UploadCallback
import http.CosmeticApi
import app.coroutines.CoroutineLauncher
import callback.ResultCallback
import crypto.CryptoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import storage.StorageUtils
import app.context.AppContextHolder
import app.core.EventLogger
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

object PhotoAnalysisHelper {
    /**
     * Returns 1000 ms when the file exists and 60000 ms when it does not.
     */
    fun getRetryDelay(file: File): Long {
        val d: Long
        if (file.exists()) {
            d = 1000
        } else {
            d = 60000
        }
        return d
    }

    /** How long the server is expected to take over the analysis of [file]. */
    fun getProcessDuration(file: File): Long = if (file.exists()) 20 * 1000L else 60 * 1000L

    /**
     * Only reset and cancelFaceAnalysis write this flag, and isRunning reads it.
     */
    private var running: Boolean = false

    /**
     * Each startAnalysis call replaces this listener.
     */
    var listener: AnalysisListener? = null

    /**
     * Runs CheckFileCoroutine for the file on the IO dispatcher and returns whatever it produces.
     */
    suspend fun checkFileAsync(file: File): Any? =
        CoroutineLauncher.withContext(Dispatchers.IO, CheckFileCoroutine(file))

    /**
     * These parameter names are decoded once, when the object is first initialised. Every request
     * method below reads them.
     */
    private val dataKey = NetUtils.decodeString("", "")
    private val packageKey = NetUtils.decodeString("", "")
    private val versionKey = NetUtils.decodeString("", "")
    private val deviceIdKey = NetUtils.decodeString("", "")

    init {
        NetUtils.decodeString("", "")
    }

    private val paramsKey = NetUtils.decodeString("", "")
    private val tokenKey = NetUtils.decodeString("", "")

    init {
        NetUtils.decodeString("", "")
    }

    /**
     * The event key is resolved from the original message. The logged message is replaced by a
     * fixed decoded text when there is no network.
     */
    fun reportStatus(context: Context, success: Boolean, e: String) {
        var errorMessage = e
        if (!AppUtils2.isNetworkConnected(context)) {
            errorMessage = NetUtils.decodeString("", "")
        }
        val eventKey = AppCoreEventUtils.resolveKey(e)
        AppCoreEventUtils.sendEventIfNeeded(eventKey, success)
        val i: String
        if (success) {
            i = ""
        } else {
            i = ""
        }
        EventLogger.logEvent(context, NetUtils.decodeString(i, ""), errorMessage)
    }

    @JvmStatic
    fun post(res: AnalysisResult) {
        // Hands the result to BreathingCallbackRouter (mode 2) on a background runner, so the
        // caller's thread is not used for delivery.
        CompatUtils.runInBackground(
            { BreathingCallbackRouter(res, 2).invoke() }, 31
        )
    }

    @JvmStatic
    fun isRunning(): Boolean {
        return running
    }

    @JvmStatic
    fun reset() {
        running = false
    }

    /**
     * Elapsed time is measured before each wait. Under 3 s it waits 3 s, under 60 s it waits 2 s,
     * from 60 s to 120 s it waits 3 s, and at 120 s or more it throws code 434. For example, the
     * first request goes out after about 3 s. Later ones follow about every 2 s plus the request
     * time until a minute has passed. A request that resumes with a failure ends the loop by
     * throwing.
     */
    suspend fun pollFaceResult(context: Context, token: String, check: Boolean): AnalysisResult {
        var result: AnalysisResult? = null
        val start = System.currentTimeMillis()
        var now = start
        while (result == null) {
            now = System.currentTimeMillis()
            val diff = now - start
            if (diff < 3 * 1000) {
                delay(3 * 1000)
            } else if (diff < 60 * 1000) {
                delay(2 * 1000)
            } else if (diff >= 120 * 1000) {
                throw PhotoAnalysisException(
                    434, IllegalStateException(
                        NetUtils.decodeString("", "")
                    )
                )
            } else {
                delay(3 * 1000)
            }
            // Exceptions while the request is being built resume the continuation with code 222,
            // so they escape the loop immediately instead of being retried.
            result = suspendCoroutine { cont: Continuation<AnalysisResult?> ->
                try {
                    val url = NetUtils.decodeString(
                        "", ""
                    ) + "magic/face/result"
                    Logger2.log(url, NetUtils.decodeString("", ""))
                    val params = HashMap<String, String?>()
                    params[packageKey] = context.packageName
                    params[versionKey] = 1.toString()
                    params[deviceIdKey] = CosmeticApi.getDeviceId()
                    val jsonObject = JSONObject()
                    jsonObject.put(tokenKey, token)
                    val data = jsonObject.toString()
                    val s1 = CryptoUtils.encrypt(AppContextHolder.getContext(), data)
                    params[paramsKey] = s1
                    CosmeticApi.post(url, params, ResultCallback(cont))
                } catch (e: Throwable) {
                    cont.resumeWith(
                        Result.failure(
                            PhotoAnalysisException(222, e)
                        )
                    )
                }
            }
            // `now` was captured before the delay and the request, so the logged time excludes
            // them. For example, 90000 ms elapsed prints 1.5min.
            Logger2.log(
                "Time = " + ((now - start) / 1000 / 60.toFloat()) + "min",
                NetUtils.decodeString("", "")
            )
        }
        // The loop exits only once a non-null result has arrived.
        return result!!
    }

    /**
     * Sends `cui` under the data key and returns the string CallbackListener resumes with. Setup
     * failures end with code 212.
     */
    suspend fun submitFaceDeal(context: Context, cui: String): String =
        suspendCoroutine { cont: Continuation<String> ->
            try {
                val url = NetUtils.decodeString(
                    "", ""
                ) + "magic/face/deal"
                Logger2.log(url, NetUtils.decodeString("", ""))
                val params = HashMap<String, String>()
                params[packageKey] = context.packageName
                params[versionKey] = 1.toString()
                params[deviceIdKey] = CosmeticApi.getDeviceId()
                val jsonObject = JSONObject()
                jsonObject.put(dataKey, cui)
                val data = jsonObject.toString()
                val s1 = CryptoUtils.encrypt(AppContextHolder.getContext(), data)
                params[paramsKey] = s1
                CosmeticApi.post(url, params, CallbackListener(cont, 4))
            } catch (e: Throwable) {
                cont.resumeWith(
                    Result.failure(
                        PhotoAnalysisException(212, e)
                    )
                )
            }
        }

    suspend fun cancelFaceAnalysis(context: Context, token: String?, y: Boolean): Boolean {
        // The flag is set before the token check, so it becomes true even when no cancel request
        // is sent.
        running = true
        // A null or empty token returns false without any network call.
        if (TextUtils.isEmpty(token)) {
            return false
        }
        return suspendCoroutine { cont: Continuation<Boolean> ->
            try {
                val url = NetUtils.decodeString(
                    "", ""
                ) + "magic/face/cancel"
                Logger2.log(url, "face_analysis")
                val params = HashMap<String, String?>()
                params[packageKey] = context.packageName
                params[versionKey] = 1.toString()
                params[deviceIdKey] = CosmeticApi.getDeviceId()
                val jsonObject = JSONObject()
                jsonObject.put(tokenKey, token)
                val data = jsonObject.toString()
                val s1 = CryptoUtils.encrypt(AppContextHolder.getContext(), data)
                params[paramsKey] = s1
                // Setup failures resume with code 232 after the stack trace is printed.
                CosmeticApi.post(url, params, CancelCallback(cont))
            } catch (e: Throwable) {
                e.printStackTrace()
                cont.resumeWith(
                    Result.failure(
                        PhotoAnalysisException(232, e)
                    )
                )
            }
        }
    }

    /** Runs the analysis of an already cropped face picture, reporting to [listener]. */
    suspend fun startAnalysis(context: Context, bitmap: Bitmap, listener: AnalysisListener?) {
        // The listener is stored before processing starts, so anything reported during
        // processAnalysis reaches it. The rect passed next covers the whole bitmap.
        this.listener = listener
        processAnalysis(context, bitmap, Rect(0, 0, bitmap.width, bitmap.height), true)
    }

    /**
     * Delegates directly to cancelFaceAnalysis with the same arguments.
     */
    suspend fun stopAnalysis(context: Context, token: String?, y: Boolean): Boolean =
        cancelFaceAnalysis(context, token, y)

    /**
     * An upload task and a 15 s timeout task race to finish the continuation. The shared `done`
     * flag, also handed to UploadCallback, lets only the first compareAndSet winner resume it, so
     * the continuation is resumed at most once.
     */
    suspend fun uploadPhoto(file: File): String = suspendCancellableCoroutine { cont ->
        val done = AtomicBoolean(false)
        TaskRunner.submitTask({
            try {
                val bucketName = NetUtils.decodeString("", "")
                val length = file.length()
                // The storage path is "photo/upload/" followed by the local file name.
                val pathKey = "photo/upload/" + file.name
                StorageUtils.uploadFile(pathKey, file, UploadCallback(cont, done))
            } catch (e: Throwable) {
                // After cancellation the continuation must not be resumed, so a late error is
                // dropped.
                if (!cont.isActive) {
                    return@submitTask
                }
                if (!done.compareAndSet(false, true)) {
                    return@submitTask
                }
                cont.resumeWith(Result.failure(PhotoAnalysisException(203, e)))
                return@submitTask
            }
        }, this)
        TaskRunner.submitTask({
            // This blocks a TaskRunner thread for the full 15 s even if the upload finished
            // earlier. The later checks make that harmless to the continuation.
            SystemClock.sleep(15 * 1000)
            val isActive = cont.isActive
            if (isActive) {
                if (done.compareAndSet(false, true)) {
                    cont.resumeWith(
                        Result.failure(
                            PhotoAnalysisException(
                                434, Exception(
                                    NetUtils.decodeString("", "")
                                )
                            )
                        )
                    )
                }
            }
        }, this)
    }

    /**
     * Left and top are raised to at least 1. Width and height are cut so the crop ends at the
     * bitmap edge. For example, on an 800 px wide bitmap, left 0 with width 800 becomes left 1
     * with width 799, which keeps createBitmap within bounds.
     */
    fun cropAndSaveBitmap(context: Context, srcBitmap: Bitmap, rect: Rect): File {
        val width = rect.width()
        val height = rect.height()
        var rectLeft = rect.left
        if (rectLeft <= 0) {
            rectLeft = 1
        }
        var rectTop = rect.top
        if (rectTop <= 0) {
            rectTop = 1
        }
        var srcW = width
        if (rectLeft + width >= srcBitmap.width) {
            srcW = srcBitmap.width - rectLeft
        }
        var srcH = height
        if (rectTop + height >= srcBitmap.height) {
            srcH = srcBitmap.height - rectTop
        }
        val cropBitmap = Bitmap.createBitmap(srcBitmap, rectLeft, rectTop, srcW, srcH)
        // The compressed result is a byte array written directly to the JPEG file below.
        val scaleBitmap = BitmapUtils2.compressToSize(cropBitmap, 1024000)
        var photoDir = File(context.cacheDir, NetUtils.decodeString("", ""))
        if (!photoDir.exists()) photoDir.mkdirs()
        // The file name is the current time in milliseconds, so two calls in the same millisecond
        // share a file.
        val photoFile = File(photoDir, System.currentTimeMillis().toString() + ".jpg")
        if (!photoFile.exists()) {
            try {
                photoFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // 压缩结果为空时在写入前抛出
        scaleBitmap!!
        // The buffered stream is flushed before the underlying stream is closed, otherwise
        // buffered bytes would be lost. A failed write is caught and the file is still returned.
        try {
            val fos = FileOutputStream(photoFile)
            val bos = BufferedOutputStream(fos)
            bos.write(scaleBitmap)
            bos.flush()
            fos.close()
        } catch (e: Exception) {
            //图片存储出错
        }
        // Only the intermediate crop is recycled. The source bitmap stays with the caller.
        if (!cropBitmap.isRecycled) {
            cropBitmap.recycle()
        }
        return photoFile
    }

    @JvmStatic
    fun cropAsync(context: Context, coroutineScope: CoroutineScope, bitmap: Bitmap, rect: Rect, y: Boolean): Job =
         CoroutineLauncher.launch(coroutineScope, Dispatchers.IO,
            null, PhotoAnalysisProcess(context, bitmap, rect, y), 2)

    /**
     * A missing file gives 60000 ms. An existing file gives 2000 ms plus one millisecond per 200
     * bytes, so 1,000,000 bytes gives 7000 ms.
     */
    fun getTimeoutMillis(file: File): Long {
        var timeout: Long = 2 * 1000
        if (!file.exists()) {
            timeout = (2 * 30 * 1000).toLong()
        } else {
            timeout += file.length() / 200
        }
        return timeout
    }
}
