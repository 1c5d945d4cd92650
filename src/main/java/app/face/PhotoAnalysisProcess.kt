/*
 * Runs one face-photo analysis from start to finish as a suspend function. It checks the network,
 * crops and saves the bitmap to a file, uploads the file, submits the uploaded path for
 * processing, and then fetches the result by process id. Progress, status, process id, result and
 * errors all go to PhotoAnalysisUtils.listener, and each of those calls is switched onto
 * Dispatchers.Main. Failures land in one of three catch blocks by exception type, and the finally
 * block hands any saved file to FileDeleter. PhotoAnalysisProcess wraps the function so it can be
 * started directly with a continuation.
 */
package app.face

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import app.core.AppCoreEvents
import app.core.AppUtils2
import app.core.BitmapUtils
import app.core.FileDeleter
import app.core.SwitchLambda
import app.face.PhotoAnalysisHelper as PhotoAnalysisUtils
import app.counter.CountFetcher
import app.counter.CountLogger
import app.log.Logger2
import app.log2.DayStamp
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

suspend fun processAnalysis(
    context: Context,
    bitmap: Bitmap,
    cropRect: Rect,
    shouldReport: Boolean
) {
    // Declared outside the try so the finally block can see the saved file; it stays null when
    // failure comes before cropping, and then nothing is deleted.
    val fileRef = Ref.ObjectRef<File>()
    
    try {
        PhotoAnalysisUtils.reset()
        
        // With no network the run stops at once with code 431, before any file is written.
        if (!AppUtils2.isNetworkConnected(context)) {
            throw FaceException(431, Exception(J.a_2.c("", "")))
        }
        
        System.currentTimeMillis()
        
        withContext(Dispatchers.Main) {
            // The first and third progress arguments chain from stage to stage: 0→5 here, then
            // 5→45, 45→53, 53→99 and finally 99→100, so each stage starts where the previous one
            // ended.
            PhotoAnalysisUtils.listener?.onProgress(0, 500L, 5)
        }
        
        val file = PhotoAnalysisUtils.cropAndSaveBitmap(context, bitmap, cropRect)
        fileRef.element = file
        
        // A missing or zero-length file is turned into code 101, so the upload never starts.
        if (!file.exists() || file.length() == 0L) {
            throw FaceException(101, NullPointerException(J.a_2.c("", "")))
        }
        
        Logger2.log("upload picFile = ${file.path}，fileSize=${file.length()}", J.a_2.c("", ""))
        BitmapUtils.rotateImageFile(file)
        J.a_2.c("", "")
        System.currentTimeMillis()
        
        // The timeout is derived from the saved file and serves as the duration argument for the
        // upload stage's progress.
        val timeout = PhotoAnalysisUtils.getTimeoutMillis(file)
        
        withContext(Dispatchers.Main) {
            PhotoAnalysisUtils.listener?.onProgress(5, timeout, 45)
            PhotoAnalysisUtils.listener?.onStatus(J.a_2.c("", ""), "")
        }
        
        val uploadStartTime = System.currentTimeMillis()
        val uploadPath = PhotoAnalysisUtils.uploadPhoto(file)
        val uploadTime = System.currentTimeMillis() - uploadStartTime
        // Whole seconds of upload time, truncated: an upload taking 2,750 ms gives 2, which
        // reaches the status as the suffix "_2".
        val retryTimes = uploadTime / 1000
        J.a_2.c("", "")
        System.currentTimeMillis()
        val retryDelay = PhotoAnalysisUtils.getRetryDelay(file)
        
        withContext(Dispatchers.Main) {
            PhotoAnalysisUtils.listener?.onStatus(J.a_2.c("", ""), "_$retryTimes")
            PhotoAnalysisUtils.listener?.onProgress(45, retryDelay, 53)
            PhotoAnalysisUtils.listener?.onStatus(J.a_2.c("", ""), "")
        }
        
        Logger2.log("uploaded uploadFilePath = $uploadPath", J.a_2.c("", ""))
        
        val dealStartTime = System.currentTimeMillis()
        val dealResponse = PhotoAnalysisUtils.submitFaceDeal(context, uploadPath)
        // removeSurrounding strips the delimiter only when it is both prefix and suffix; otherwise
        // the response is used unchanged as the process id.
        val processId = dealResponse.removeSurrounding(J.a_2.c("", ""))
        
        Logger2.log("processId = $processId", J.a_2.c("", ""))
        J.a_2.c("", "")
        System.currentTimeMillis()
        System.currentTimeMillis()
        System.currentTimeMillis()
        
        val processDuration = PhotoAnalysisUtils.getProcessDuration(file)
        
        withContext(Dispatchers.Main) {
            PhotoAnalysisUtils.listener?.onProcessId(processId)
            PhotoAnalysisUtils.listener?.onProgress(53, processDuration, 99)
            PhotoAnalysisUtils.listener?.onStatus(J.a_2.c("", ""), "")
        }
        
        val result = PhotoAnalysisUtils.pollFaceResult(context, processId, true)
        // Counts whole seconds from the submit call through fetching the result, so 14,300 ms
        // gives 14; this is later sent as the "_14" status suffix.
        val processIdTime = (System.currentTimeMillis() - dealStartTime) / 1000
        J.a_2.c("", "")
        System.currentTimeMillis()
        System.currentTimeMillis()
        
        if (shouldReport) {
            J.a_2.c("", "")
            J.a_2.c("", "")
            val countCallback = object : CountFetcher.Callback {
                override fun onMessage(message: String) {
                    J.a_2.c("", "")
                }
                
                override fun onCount(count: Long) {
                    J.a_2.c("", "")
                    val stamp = DayStamp(14)
                    CountLogger.log(stamp, " setCount = ${stamp.value}")
                }
            }
            // The count fetch runs on a new plain thread, so the coroutine goes on to deliver the
            // result without waiting for it.
            thread(block = { CountFetcher.fetch(countCallback) })
        }
        
        // The final progress, a 100 ms pause and onResult happen only when isRunning() returns
        // false; otherwise the function ends without a result callback, and the finally block
        // still runs.
        if (!PhotoAnalysisUtils.isRunning()) {
            withContext(Dispatchers.Main) {
                PhotoAnalysisUtils.listener?.onProgress(99, 100L, 100)
                PhotoAnalysisUtils.listener?.onStatus(J.a_2.c("", ""), "_$processIdTime")
            }
            
            Thread.sleep(100L)
            
            withContext(Dispatchers.Main) {
                // The file handed to the listener here is passed to FileDeleter.delete by the
                // finally block as soon as this call returns.
                PhotoAnalysisUtils.listener?.onResult(result, fileRef.element)
            }
            
            J.a_2.c("", "")
            System.currentTimeMillis()
        }
        
    } catch (e: CancellationException) {
        // Cancellation ends the analysis without reporting an error
        e.printStackTrace()
        J.a_2.c("", "")
        J.a_2.c("", "")
        
    } catch (e: FaceException) {
        // This handler sits before the general Exception handler, so a FaceException keeps its own
        // error code instead of becoming 430.
        Logger2.log("PhotoAnalysisException = $e", J.a_2.c("", ""))
        
        withContext(Dispatchers.Main) {
            val code = e.errorCode
            PhotoAnalysisUtils.listener?.onError(code, e)
            // Every branch, the else included, sends a status suffix of "_peeh_" plus the code,
            // such as "_peeh_212", and then calls reportStatus with shouldReport.
            when (code) {
                101 -> {
                    PhotoAnalysisUtils.listener?.onStatus(J.a_2.c("", ""), "_peeh_$code")
                    PhotoAnalysisUtils.reportStatus(context, shouldReport, J.a_2.c("", ""))
                }
                431 -> {
                    PhotoAnalysisUtils.listener?.onStatus(J.a_2.c("", ""), "_peeh_$code")
                    PhotoAnalysisUtils.reportStatus(context, shouldReport, J.a_2.c("", ""))
                }
                434, 202, 203 -> {
                    PhotoAnalysisUtils.listener?.onStatus(J.a_2.c("", ""), "_peeh_$code")
                    PhotoAnalysisUtils.reportStatus(context, shouldReport, J.a_2.c("", ""))
                }
                210, 211, 212, 213 -> {
                    PhotoAnalysisUtils.listener?.onStatus(J.a_2.c("", ""), "_peeh_$code")
                    PhotoAnalysisUtils.reportStatus(context, shouldReport, J.a_2.c("", ""))
                }
                220, 221, 222, 223 -> {
                    PhotoAnalysisUtils.listener?.onStatus(J.a_2.c("", ""), "_peeh_$code")
                    PhotoAnalysisUtils.reportStatus(context, shouldReport, J.a_2.c("", ""))
                }
                else -> {
                    PhotoAnalysisUtils.listener?.onStatus(J.a_2.c("", ""), "_peeh_$code")
                    PhotoAnalysisUtils.reportStatus(context, shouldReport, J.a_2.c("", ""))
                }
            }
        }
        
    } catch (e: Exception) {
        // Any other failure is logged, passed to AppCoreEvents together with shouldReport, and
        // reported to the listener under the fixed code 430.
        Logger2.log("Exception = $e", J.a_2.c("", ""))
        
        val eventType = AppCoreEvents.resolveKey(J.a_2.c("", ""))
        AppCoreEvents.sendEventIfNeeded(eventType, shouldReport)
        
        withContext(Dispatchers.Main) {
            PhotoAnalysisUtils.listener?.onError(430, e)
        }
        
    } finally {
        // Runs on success, on each caught failure and on cancellation; the null check skips
        // deletion when no file was saved.
        fileRef.element?.let { FileDeleter.delete(it) }
        J.a_2.c("", "")
        J.a_2.c("", "")
    }
}

/** The analysis of a face photo, run as a coroutine body: see [processAnalysis]. */
class PhotoAnalysisProcess(
    private val context: Context,
    private val bitmap: Bitmap,
    private val cropRect: Rect,
    private val shouldReport: Boolean
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Starts processAnalysis on the given continuation without interception. It returns
     * COROUTINE_SUSPENDED if the body suspends, or the body's Unit result if it completes straight
     * away.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { processAnalysis(context, bitmap, cropRect, shouldReport) }
            .startCoroutineUninterceptedOrReturn(continuation)
}
