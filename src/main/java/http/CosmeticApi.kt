/*
 * Sends form-encoded POST requests on a shared pool. Every public sending method ends in postForm,
 * which runs postNow and passes either its body or its exception to the BarcodeResult. postNow
 * accepts only status 200. The last three helpers give the device id, a timestamp in seconds and
 * the version name; the device id and the version name fall back to an empty string.
 */
package http

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.provider.Settings
import app.context.AppContextHolder
import app.network.BarcodeResult
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Form posts to the product and cosmetics server. The request runs on a worker thread, and the
 * callback is told there: the response body, or the failure.
 */
object CosmeticApi {

    /**
     * Used for both connect and read, in milliseconds, by the overloads that take no timeout.
     */
    private const val DEFAULT_TIMEOUT = 15000

    /**
     * A cached pool reuses idle threads and starts new ones otherwise, so concurrent requests are
     * not capped.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun postForm(url: String, params: Map<out String?, String?>, callback: BarcodeResult, timeoutMillis: Int) {
        executor.execute {
            val body = try {
                postNow(url, params, timeoutMillis)
            } catch (e: Exception) {
                // Any send failure, including the IOException for a non-200 status, ends the task
                // here and onSuccess is not called.
                callback.onFailure(e)
                return@execute
            }
            // An exception thrown by onSuccess itself goes to onFailure as well, so one request
            // can reach both callbacks.
            try {
                callback.onSuccess(body)
            } catch (e: Exception) {
                callback.onFailure(e)
            }
        }
    }

    @JvmStatic
    fun post(url: String, params: Map<out String?, String?>, callback: BarcodeResult) =
        postForm(url, params, callback, DEFAULT_TIMEOUT)

    /**
     * send, fetch and request are aliases: the three-argument forms act like post, the
     * four-argument forms like postForm.
     */
    @JvmStatic
    fun send(url: String, params: Map<out String?, String?>, callback: BarcodeResult) = post(url, params, callback)

    @JvmStatic
    fun fetch(url: String, params: Map<out String?, String?>, callback: BarcodeResult) = post(url, params, callback)

    @JvmStatic
    fun fetch(url: String, params: Map<out String?, String?>, callback: BarcodeResult, timeoutMillis: Int) =
        postForm(url, params, callback, timeoutMillis)

    @JvmStatic
    fun request(url: String, params: Map<out String?, String?>, callback: BarcodeResult) = post(url, params, callback)

    @JvmStatic
    fun request(url: String, params: Map<out String?, String?>, callback: BarcodeResult, timeoutMillis: Int) =
        postForm(url, params, callback, timeoutMillis)

    private fun postNow(url: String, params: Map<out String?, String?>, timeoutMillis: Int): String {
        // Pairs are joined in the map's iteration order, and a null key or value is sent as empty;
        // q set to "a b" and n set to null give q=a+b&n=.
        val form = params.entries.joinToString("&") { (key, value) ->
            URLEncoder.encode(key ?: "", "UTF-8") + "=" + URLEncoder.encode(value ?: "", "UTF-8")
        }
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = timeoutMillis
            connection.readTimeout = timeoutMillis
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
            connection.outputStream.use { it.write(form.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            // Any other status, even 201 or 204, throws IOException("HTTP 201") and the body is
            // not read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP $code")
            }
            val out = ByteArrayOutputStream()
            connection.inputStream.use { it.copyTo(out) }
            return out.toString("UTF-8")
        } finally {
            // Runs after success and after any exception, so each connection is disconnected.
            connection.disconnect()
        }
    }

    /** The id of this device for the server. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String =
        Settings.Secure.getString(AppContextHolder.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The time of the request, in seconds. */
    @JvmStatic
    fun getTimestamp(): String = (System.currentTimeMillis() / 1000).toString()

    /** The app's version name. */
    @JvmStatic
    fun version(): String {
        val context = AppContextHolder.getContext()
        return try {
            // A null versionName and a failed package lookup both give an empty string.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
