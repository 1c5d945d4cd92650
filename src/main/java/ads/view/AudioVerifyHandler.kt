/*
 * Dispatches several unrelated callbacks through one object, casting `target` to whatever type the
 * called interface method expects. Only `accept` reads `kind`. Kind 4 forwards an upload error,
 * and every other kind treats the value as a download result. For a result, it copies the
 * downloaded file into the target file if that file does not exist yet. When a network failure
 * occurs, it logs it, samples an analytics event and POSTs a JSON report to the verifier's report
 * URL. The remaining overrides set dialog margins from insets, store a future completer, pass a
 * loading flag to a player listener, and build an app-check result task.
 */
package ads.view

import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.reactivex.rxjava3.functions.Consumer
import app.context.AppContextHolder as AppUtils
import dialog.EdgeToEdgeDialog
import app.download3.DownloadResult
import feedback.UploadErrorAction
import app.util.file.FileUtils as FileCopier
import app.download.error.NetworkException
import org.json.JSONArray
import org.json.JSONObject
import app.download2.UrlVerifier
import app.util.file.FileUtils
import workout.database.StreamUtils
import app.strings.StringDecoder
import app.events.StringBuilders
import app.workout.WorkoutHelper
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Each instance serves one role. Calling a method whose cast does not match `target` throws
 * ClassCastException.
 */
class AudioVerifyHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : com.my.target.z_2.a_2, Continuation<Any?, Any?>, CallbackToFutureAdapter.Resolver<Void>,
    OnApplyWindowInsetsListener, Consumer<Any>, g1.m_2.a_2 {

    /**
     * FeedbackUploader builds this with kind 4 as the error consumer of its upload Single. That is
     * why that branch passes the throwable straight to the UploadErrorAction.
     */
    override fun accept(t: Any) {
        when (kind) {
            4 -> {
                (target as UploadErrorAction).invoke(t)
            }
            else -> {
                val downloadResult = t as DownloadResult
                val downloadFile = target as File
                // The copy is attempted only when the target file is still missing and the
                // download succeeded. Otherwise control falls through to the failure check.
                if (!FileUtils.exists(downloadFile) && downloadResult.success) {
                    val response = downloadResult.response
                    if (response != null) {
                        try {
                            // The `!!` throws NullPointerException when the response has no file.
                            // The catch below handles that like any copy failure: it logs and
                            // tracks the error but does not rethrow it.
                            val file = response.getFile()!!
                            FileCopier.copy(file, downloadFile)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            WorkoutHelper.trackEventSampled(
                                "dload_copy_exception",
                                e.javaClass.simpleName + ": " + e.message,
                                1.0f
                            )
                        }
                        // This returns after any copy attempt, successful or not. A successful
                        // result with a null response skips both branches, because the failure
                        // block requires `!success`.
                        return
                    }
                }
                // Only NetworkException failures are reported. Other exceptions end here with
                // nothing logged.
                if (!downloadResult.success) {
                    val error = downloadResult.exception
                    if (error is NetworkException) {
                        // For example, file name "a.mp3" with message "bad md5" gives
                        // "audio[a.mp3], bad md5".
                        val logMsg = "audio[${downloadResult.fileName}], ${error.message}"
                        val url = downloadResult.fbUrl
                        WorkoutHelper.logInfo(
                            StringBuilders.of("report_verify_error_", logMsg, ", url[")
                                .append(url).append(']').toString()
                        )
                        // The analytics copy keeps only the first 29 characters of the URL. `take`
                        // returns the whole string when it is shorter.
                        WorkoutHelper.trackEventSampled(
                            "audio_md5_error",
                            logMsg + ", url[" + url.take(29) + "]",
                            1.0f
                        )
                        // Unlike the analytics event, the report message keeps the full URL.
                        val msg = "$logMsg, url[$url]"
                        val reportUrl = UrlVerifier.reportUrl
                        // An empty report URL throws RuntimeException before any JSON is built.
                        // The exception propagates out of `accept`.
                        if (reportUrl.length == 0) {
                            throw RuntimeException("can not be null")
                        }
                        // Report the failed checksum verification to the feedback endpoint
                        val jsonObj = JSONObject()
                        // The body takes the shape
                        // {"pathlist":[{"verifyInfo":msg}],"pkg":...,"version":...}, and the list
                        // holds a single entry at index 0.
                        val pathList = JSONArray()
                        val verifyInfo = JSONObject()
                        verifyInfo.put("verifyInfo", msg)
                        pathList.put(0, verifyInfo)
                        jsonObj.put("pathlist", pathList)
                        try {
                            jsonObj.put("pkg", AppUtils.getAppContext().packageName)
                            val packageName = AppUtils.getAppContext().packageName
                            // A failed lookup yields null, so "version" becomes -1 rather than
                            // stopping the report.
                            val packageInfo: PackageInfo? = try {
                                AppUtils.getAppContext().packageManager.getPackageInfo(packageName, 0)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                            jsonObj.put("version", packageInfo?.versionCode ?: -1)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val data = jsonObj.toString()
                        WorkoutHelper.logInfo("post data: $data")

                        // These are declared outside the try so the finally block can close
                        // whatever was opened before an exception.
                        var connection: HttpURLConnection? = null
                        var out: OutputStream? = null
                        var input: InputStream? = null
                        var reader: BufferedReader? = null
                        try {
                            connection = URL(reportUrl).openConnection() as HttpURLConnection
                            connection.doOutput = true
                            connection.doInput = true
                            // The connect timeout is 20 s and the read timeout is 30 s.
                            connection.connectTimeout = 20000
                            connection.readTimeout = 30000
                            connection.requestMethod = "POST"
                            connection.setRequestProperty("Content-Type", "application/json")
                            connection.setRequestProperty("Charset", "utf-8")
                            out = connection.outputStream
                            out.write(data.toByteArray(kotlin.text.Charsets.UTF_8))
                            // Reading the status code sends the written body and waits for the
                            // reply.
                            val responseCode = connection.responseCode
                            // Success needs both HTTP 200 and a JSON body whose "code" is 200.
                            // `optInt` returns 0 for a missing field, so such a body counts as an
                            // error. Returning here still runs the finally block.
                            if (200 == responseCode) {
                                input = connection.inputStream
                                reader = BufferedReader(InputStreamReader(input))
                                val body = StreamUtils.readText(reader)
                                if (JSONObject(body).optInt("code") == 200) {
                                    WorkoutHelper.logInfo("feed back post success")
                                    return
                                }
                            }
                            // Logs non-200 statuses as well as 200 replies whose body code
                            // differs.
                            WorkoutHelper.logInfo("feed back post error $responseCode")
                        } catch (e: Exception) {
                            try {
                                reader?.close()
                            } catch (closeError: IOException) {
                                closeError.printStackTrace()
                            }
                            e.printStackTrace()
                        } catch (e: Error) {
                            try {
                                reader?.close()
                            } catch (closeError: IOException) {
                                closeError.printStackTrace()
                            }
                            e.printStackTrace()
                        } finally {
                            // These steps share one try, so the first IOException skips the ones
                            // after it. The reader is closed separately below, possibly a second
                            // time after a catch block.
                            try {
                                out?.flush()
                                out?.close()
                                input?.close()
                                connection?.disconnect()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            try {
                                reader?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards to `p()` on `target` with no other work.
     */
    override fun b() {
        (target as com.my.target.c_2).p()
    }

    /**
     * Combines system-bar and display-cutout insets and applies them as left, right and bottom
     * margins; the top margin is untouched. For example, a 48 px navigation bar gives bottomMargin
     * 48. The insets are returned unconsumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        val dialog = target as EdgeToEdgeDialog
        // If the dialog has no view with this id, the view the listener is attached to is used
        // instead.
        val child = dialog.findViewById<View>(2131362772) ?: view
        // Missing layout params throw here. Params that are not MarginLayoutParams throw
        // ClassCastException on the next line.
        val lp = child.layoutParams
            ?: throw NullPointerException(StringDecoder.decode("", ""))
        val mlp = lp as ViewGroup.MarginLayoutParams
        mlp.leftMargin = systemBars.left
        mlp.rightMargin = systemBars.right
        mlp.bottomMargin = systemBars.bottom
        // Reassigning the params makes the view request a new layout with the changed margins.
        child.layoutParams = mlp
        return insets
    }

    /**
     * Stores the completer on `target` so the future can be completed later. The returned string
     * serves only as the future's debug tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void>): Any? {
        (target as P.A_2).k = completer
        return "SurfaceOutputImpl close future complete"
    }

    /**
     * The listener arrives untyped and is cast. It receives the flag read from `target`'s field
     * `g`.
     */
    override fun invoke(listener: Any?) {
        val playerListener = listener as androidx.media3.common.Player.Listener
        val playbackInfo = target as k1.b0_2
        val isLoading = playbackInfo.g
        playerListener.onIsLoadingChanged(isLoading)
    }

    /**
     * The `task` argument is ignored. Both branches return an already-completed Task, so a missing
     * provider is carried as a value paired with a FirebaseException rather than as a failed Task.
     */
    override fun then(task: Task<Any?>): Any? {
        val appCheck = target as L7.c_2
        return if (appCheck.b()) {
            Tasks.forResult(L7.b_2.c(appCheck.k))
        } else {
            val e = com.google.firebase.FirebaseException("No AppCheckProvider installed.")
            Tasks.forResult(L7.b_2("", e))
        }
    }
}
