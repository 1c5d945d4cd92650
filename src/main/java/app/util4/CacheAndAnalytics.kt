/*
 * Builds and creates per-download video file paths under the app's files directory and sends
 * filtered analytics events. Both path methods derive a folder name from the download parameter
 * through buildFileKey, create the folder, and then create an empty file if none exists. logEvent
 * reads an enable flag from preferences once, copies only supported bundle values with length
 * caps, logs the event, and throttles a separate DAU event.
 */
package app.util4

import app.format.StringFormatter
import app.text.TextFormatter
import app.prefs.AppPrefs
import app.util.ContextGuard
import app.download.config.DownloadParam
import app.download.config.FeatureFlags
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.text.StringUtils
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File

object CacheAndAnalytics {
    @JvmStatic
    fun ensureDirectory(file: File?): Boolean {
        // A null file counts as failure; an existing file or folder counts as success without
        // checking that it is a directory.
        if (file == null) return false
        if (file.exists()) return true
        var attempts = 0
        // Up to five mkdirs attempts; the final exists check also reports true if the folder
        // appeared some other way.
        while (attempts < 5 && !file.mkdirs()) {
            attempts++
        }
        return file.exists()
    }

    @JvmStatic
    fun ensureFile(file: File) {
        if (file.exists()) return
        // A file with no parent is left uncreated.
        val parent = file.parentFile ?: return
        if (!parent.exists() && !ensureDirectory(parent)) return
        if (!file.createNewFile()) return
        file.exists()
    }

    @JvmStatic
    fun getCacheVideoFile(context: Context, gender: Int, index: Int, downloadParam: DownloadParam?): File {
        val paramName = buildFileKey(downloadParam)
        // Without a key, every download shares one fixed cache folder.
        val dirName = if (!TextUtils.isEmpty(paramName))
            StringFormatter.join("video_c_w_", paramName)
        else
            "exercise_liveaction_cache_woman"

        val fullPath = createDirectory(createDirectory((context.filesDir.toString() + File.separator + dirName)))
        val cacheDir = File(fullPath)
        ensureDirectory(cacheDir)

        val cacheFullPath = TextFormatter.appendAndBuild(
            StringBuilder().append(cacheDir).append("/").append(gender).append("_video_"),
            ".mp4",
            index
        )
        val result = File(cacheFullPath)
        ensureFile(result)

        return result
    }

    @JvmStatic
    fun getVideoFile(context: Context, gender: Int, index: Int, downloadParam: DownloadParam?): File {
        val paramName = buildFileKey(downloadParam)
        val dirName = if (!TextUtils.isEmpty(paramName))
            StringFormatter.join("video_w_", paramName)
        else
            "exercise_liveaction_woman"

        val fullPath = createDirectory(createDirectory((context.filesDir.toString() + File.separator + dirName)))
        val baseDir = File(fullPath)
        ensureDirectory(baseDir)

        // For example, gender 1 and index 3 give baseDir/1_video_3, with no extension unlike the
        // cache variant.
        val videoFullPath = "" + baseDir + File.separator + gender + "_video_" + index
        val result = File(videoFullPath)
        // The result may already exist with content; an empty file is created only when it is
        // missing.
        ensureFile(result)

        return result
    }

    @JvmStatic
    fun buildFileKey(downloadParam: DownloadParam?): String {
        if (downloadParam == null) return ""
        val mode = FeatureFlags.enabled
        val path = downloadParam.path
        var extendsPath = downloadParam.extendsPath

        val key = if (!TextUtils.isEmpty(path)) {
            // Slashes become underscores, so path a/b gives a_b before normalizing, and the key
            // stays a single folder name.
            val cleaned = StringUtils.normalize(StringUtils.replace(path, "/", "_"))
            if (!TextUtils.isEmpty(extendsPath))
                ContextGuard.join(cleaned, "_", extendsPath)
            else
                cleaned
        } else if (!TextUtils.isEmpty(extendsPath)) {
            // Only extendsPath is used when path is empty, and an empty string comes back when
            // both are empty.
            extendsPath
        } else {
            ""
        }

        return key
    }

    @JvmStatic
    fun createDirectory(path: String): String {
        // Returns the absolute path even when mkdirs fails.
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    @JvmField
    var analyticsState = -1

    @JvmStatic
    @Synchronized
    fun logEvent(context: Context?, eventName: String?, bundle: Bundle?, isStartActivity: Boolean) {
        if (context == null) return

        if (analyticsState == -1) {
            // Only a stored value of 1 enables logging; any other value turns every later call
            // into a no-op.
            analyticsState = AppPrefs.getInt(1, context, null, "enable_analytics")
        }
        if (analyticsState != 1) return

        try {
            val eventBundle = Bundle()
            bundle?.let {
                for (key in it.keySet()) {
                    // Null values are skipped, and unsupported types such as arrays or nested
                    // bundles are dropped by the empty else branch.
                    val value = it.get(key) ?: continue
                    when (value) {
                        is String -> eventBundle.putString(key.truncateParamName(), value.take(100))
                        is Int -> eventBundle.putInt(key.truncateParamName(), value)
                        is Long -> eventBundle.putLong(key.truncateParamName(), value)
                        is Float -> eventBundle.putFloat(key.truncateParamName(), value)
                        is Double -> eventBundle.putDouble(key.truncateParamName(), value)
                        is Boolean -> eventBundle.putBoolean(key.truncateParamName(), value)
                        else -> {}
                    }
                }
            }

            FirebaseAnalytics.getInstance(context).logEvent(eventName.truncateParamName()!!, eventBundle)

            if (isStartActivity) {
                // DAU is sent at most once per 600000 ms (10 minutes); -1 means it has not been
                // sent yet, so the first start sends it.
                if (DefaultSettingsInitializer.lastDauTime == -1L ||
                    System.currentTimeMillis() - DefaultSettingsInitializer.lastDauTime >= 10 * 60 * 1000L
                ) {
                    DefaultSettingsInitializer.lastDauTime = System.currentTimeMillis()
                    DefaultSettingsInitializer.track(context, "DAU")
                }
            }
        } catch (th: Throwable) {
            // Any failure while building or logging is printed and swallowed so analytics never
            // reaches the caller.
            th.printStackTrace()
        }
    }

    @JvmStatic
    fun String?.truncateParamName(): String? {
        if (this == null) return null
        return this.take(40)
    }
}
