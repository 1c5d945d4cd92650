package app.helpers

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat

/** Checks of what the device allows: the store for rating the app, and notifications. */
open class ActivityChecker {

    companion object {
        private const val STORE_PACKAGE = "com.android.vending"

        /** True when the store app is missing, so the app cannot be rated there. */
        @JvmStatic
        fun isRestricted(context: Context): Boolean {
            return try {
                context.packageManager.getPackageInfo(STORE_PACKAGE, 0)
                false
            } catch (e: PackageManager.NameNotFoundException) {
                true
            }
        }

        @JvmStatic
        fun isValid(context: Context): Boolean = isRestricted(context)

        /** True when the user allows the app's notifications. */
        @JvmStatic
        fun isAvailable(context: Context?): Boolean {
            if (context == null) return false
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }
}
