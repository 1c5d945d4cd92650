/*
 * Forwards each call to the package-level function of the same name in app.util.file, so Java code
 * can reach those helpers as static methods of one object.
 */
package app.util.file

import android.content.Context
import android.net.Uri
import app.mail.MailApp
import java.io.File

/** The file-sharing helpers of FileShareUtils.kt under the name FileShareUtils. */
object FileShareUtils {

    /**
     * The fully qualified name selects the package-level function rather than this member, so the
     * call does not recurse into itself.
     */
    @JvmStatic
    fun isWithinSizeLimit(context: Context, list: ArrayList<Uri?>, newUri: Uri, maxSize: Int): Boolean =
        app.util.file.isWithinSizeLimit(context, list, newUri, maxSize)

    @JvmStatic
    fun getUriForFile(context: Context, file: File, authority: String): Uri? =
        app.util.file.getUriForFile(context, file, authority)

    @JvmStatic
    fun getCrashLogPath(context: Context): String = app.util.file.getCrashLogPath(context)

    @JvmStatic
    fun isAppInstalled(context: Context, checkInstalledApp: MailApp): Boolean =
        app.util.file.isAppInstalled(context, checkInstalledApp)
}
