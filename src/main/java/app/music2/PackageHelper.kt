package app.music2

import android.content.Context
import android.os.Build

/** The version code of an installed package, used to tag the logged events; 0 when unknown. */
object PackageHelper {

    @JvmStatic
    fun getPackageTag(context: Context, packageName: String): Int {
        return try {
            val info = context.packageManager.getPackageInfo(packageName, 0)
            if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun keyFor(context: Context, packageName: String): Int = getPackageTag(context, packageName)
}
