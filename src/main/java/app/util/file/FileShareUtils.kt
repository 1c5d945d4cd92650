package app.util.file

import android.content.Context
import android.net.Uri
import androidx.appcompat.widget.alpha.utils.FbFileProvider
import app.mail.MailApp
import app.provider.FileUriProvider
import app.text.StringUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Checks if adding new URI would exceed the size limit for file attachments.
 *
 * @param context Context
 * @param list File URI list
 * @param newUri New file URI to add
 * @param maxSize Maximum size limit in bytes
 * @return true if total size (including new file) is less than maxSize, false otherwise
 */
fun isWithinSizeLimit(
    context: Context,
    list: ArrayList<Uri?>,
    newUri: Uri,
    maxSize: Int
): Boolean {
    var size = 0
    for (contentUri in list) {
        size += try {
            context.contentResolver.openInputStream(contentUri!!)?.available() ?: 0
        } catch (t: Throwable) {
            t.printStackTrace()
            0
        }
    }
    size += try {
        context.contentResolver.openInputStream(newUri)?.available() ?: 0
    } catch (t: Throwable) {
        t.printStackTrace()
        0
    }
    return size < maxSize
}

/**
 * Returns a content URI for an existing file, or null if the file doesn't exist.
 */
fun getUriForFile(context: Context, file: File, authority: String): Uri? {
    val exists = file.exists()
    if (exists) {
        return if (exists) {
            val fbFileProvider = FbFileProvider.e(context)
            FileUriProvider.forAuthority(fbFileProvider, authority).getUriForFile(file)
        } else {
            Uri.fromFile(file)
        }
    }
    return null
}

/**
 * Get path to crash log file
 */
fun getCrashLogPath(context: Context): String {
    val crashLogDir = File(StringUtils.concat(FbFileProvider.e(context).cacheDir.absolutePath, "/feedback_zip"))
    if (!crashLogDir.exists()) {
        crashLogDir.mkdirs()
        if (!crashLogDir.isDirectory) {
            crashLogDir.mkdirs()
        }
    }
    val fileName = "/crash_log"
    return StringUtils.concat(crashLogDir.absolutePath, fileName)
}

fun isAppInstalled(context: Context, checkInstalledApp: MailApp): Boolean {
    return try {
        val appLaunchIntent = context.packageManager.getLaunchIntentForPackage(checkInstalledApp.packageName)
        appLaunchIntent != null
    } catch (t: Throwable) {
        t.printStackTrace()
        false
    }
}

@Throws(IOException::class)
fun writeToFile(content: String, fileName: String) {
    var fos: FileOutputStream? = null
    try {
        val file = File(fileName)
        if (!file.exists()) {
            file.mkdirs()
        }
        val dir: File = file
        val fileTmp = File(dir.absolutePath + File.separator.toString() + "fbT")
        if (fileTmp.exists()) {
            fileTmp.delete()
        }
        fileTmp.createNewFile()
        if (fileTmp.exists()) {
            fos = FileOutputStream(fileTmp, true)
            fos.write(content.toByteArray(Charsets.UTF_8))
            fos.flush()
        }
    } catch (t: Error) {
        t.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        fos?.close()
    }
}
