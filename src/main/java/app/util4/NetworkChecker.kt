/*
 * Looks up the connectivity service through the application context and reports whether the active
 * network is connected.
 */
package app.util4

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has a connected network.
 */
object NetworkChecker {

    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        if (context == null) return false
        // A null context, a missing service, no active network or any thrown exception all give
        // false.
        return try {
            val manager =
                context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            manager?.activeNetworkInfo?.isConnected == true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = isConnected(context)

    @JvmStatic
    fun isAvailable(context: Context?): Boolean = isConnected(context)
}
