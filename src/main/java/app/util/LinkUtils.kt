package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File
import java.util.Locale

/**
 * Base of the downloaders: the temp files that a download writes before it is complete, the
 * language tag that download events carry, and opening a link outside the app.
 */
open class LinkUtils {

    companion object {
        /** The temp file of the download from the primary url. */
        @JvmStatic
        fun getFallbackTempFile(file: File): File = File(file.parentFile, file.name + ".tmp")

        /** The temp file of the download from the backup url, apart from the primary one. */
        @JvmStatic
        fun getBackupTempFile(file: File): File = File(file.parentFile, file.name + ".bak.tmp")

        @JvmStatic
        fun getLanguageTag(): String = Locale.getDefault().toLanguageTag()

        /**
         * Opens the link in the app of [packageName] when given, else in any app that takes it;
         * when none does, opens [fallbackUrl] if there is one.
         */
        @JvmStatic
        fun openLink(
            url: String,
            packageName: String?,
            fallbackUrl: String?,
            chooserTitle: String?,
            context: Context
        ) {
            var intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (packageName != null) {
                intent.setPackage(packageName)
            }
            if (chooserTitle != null) {
                intent = Intent.createChooser(intent, chooserTitle)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                if (fallbackUrl != null && fallbackUrl != url) {
                    openLink(fallbackUrl, null, null, null, context)
                }
            }
        }
    }
}
