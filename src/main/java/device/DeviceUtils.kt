package device

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Facts about the device. */
object DeviceUtils {
    /** Whether the device can open a mail app. */
    @JvmStatic
    fun isSupported(context: Context): Boolean =
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).resolveActivity(context.packageManager) != null
}
