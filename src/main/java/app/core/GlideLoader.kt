/*
 * Builds Glide requests that carry two app-specific options, writes optional debug logs, copies a
 * stream into a file, and serves as a Glide Lifecycle that is started at once. loadImage and
 * loadDrawable take the same steps: in debuggable builds they fail fast when GlideManager lacks
 * glide or a request manager, then init GlideManager with the application context, create the
 * request with Glide.with(context), and set the flag option and, if a registry exists, the stream
 * option.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.util.Log
import app.download.config.FeatureFlags
import app.glide.GlideFlags
import app.glide.GlideManager
import app.strings.NetUtils
import app.workout.WorkoutLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder as k
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object GlideLoader : Lifecycle {
    /**
     * Each listener gets onStart right away and never a stop or destroy call from here; as no
     * listeners are stored, removeListener has nothing to undo.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    @SuppressLint("CheckResult")
    @JvmStatic
    fun loadImage(
        context: Context,
        url: String?,
    ): k<*> {
        // 判断是否为Debug 版本
        if (0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
            if (GlideManager.getInstance().glide == null || GlideManager.getInstance().requestManager == null) {
                throw RuntimeException("please init in application first")
            }
        }
        GlideManager.getInstance().init(context.applicationContext)

        val request = Glide.with(context).load(url)

        val options = request
        if (options != null) {
            options.set(GlideFlags.glideFlag, true)
            if (GlideManager.getInstance().registry != null) {
                options.set(GlideFlags.streamOption, GlideManager.getInstance().registry)
            }
        }
        return request
    }

    @SuppressLint("CheckResult")
    @JvmStatic
    fun loadDrawable(
        context: Context,
        url: String?,
    ): k<*> {
        //判断是否为Debug 版本
        if (0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
            if (GlideManager.getInstance().glide == null || GlideManager.getInstance().requestManager == null) {
                throw RuntimeException("please init in application first")
            }
        }
        GlideManager.getInstance().init(context.applicationContext)
        // Same steps as loadImage, except the request is typed to Drawable with `as` before load.
        val request = Glide.with(context).`as`(Drawable::class.java).load(url)
        val options = request
        if (options != null) {
            options.set(GlideFlags.glideFlag, true)
            if (GlideManager.getInstance().registry != null) {
                options.set(GlideFlags.streamOption, GlideManager.getInstance().registry)
            }
        }
        return request
    }

    @JvmStatic
    fun logLive(message: String) {
        // Writes under the liveaction tag at DEBUG level only while FeatureFlags.debugLog is on;
        // otherwise the message is dropped.
        if (FeatureFlags.debugLog) {
            WorkoutLogger.tag("liveaction").log(Log.DEBUG, null, message)
        }
    }

    @JvmStatic
    fun copyStreamToFile(input: FileInputStream, dstFile: File): Boolean {
        // Goes on only when dstFile is an existing regular file or can be created, with missing
        // parent directories made first; a directory at that path, a failed mkdirs or a
        // createNewFile error all log and return false.
        val created: Boolean = if (dstFile.exists()) {
            dstFile.isFile
        } else {
            // 创建文件
            val parentFile = dstFile.parentFile
            if (parentFile != null && (if (parentFile.exists()) parentFile.isDirectory else parentFile.mkdirs())) {
                try {
                    dstFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        }
        if (!created) {
            Log.e(NetUtils.decodeString("", ""), "create file <$dstFile> failed.")
            return false
        }

        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            inputStream = input
            // The file opens with append false, so earlier content is replaced; data moves in 512
            // KiB chunks through an output buffer of the same size.
            outputStream = BufferedOutputStream(FileOutputStream(dstFile, false), 512 * 1024)

            val buffer = ByteArray(512 * 1024)
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Both streams are closed in finally, the caller's input too, so it cannot be reused;
            // true is returned only when the loop reaches end of stream without an IOException.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return false
    }

    override fun removeListener(listener: LifecycleListener) {
    }
}
