package app.security

import android.content.Context
import android.content.pm.PackageManager
import java.lang.reflect.Proxy
import kotlin.random.Random
import kotlin.system.exitProcess

/** Reads the app's signing certificate and ends the process when a check of it fails. */
object TamperGuard {

    val random = Random(System.currentTimeMillis())

    fun fail(): Nothing {
        exitProcess(status = 0x0)
    }

    /**
     * The signing certificate as characters; empty when the package manager is hooked, the
     * application class is not the app's own or sits on a "Killer" class.
     */
    fun getSignature(context: Context): String {
        var signatures = ""
        try {
            val field = context.packageManager::class.java.getDeclaredField("mPM")
            field.isAccessible = true
            val isPmHooked = Proxy.isProxyClass(field[context.packageManager]::class.java)
            if (isPmHooked) {
                return ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val app = context.applicationContext
            if (app::class.java.simpleName == "App") {
                var superClass: Class<*>? = app::class.java.superclass
                while (superClass != null && superClass.name != "android.app.Application") {
                    if (superClass.name.contains("Killer")) {
                        return ""
                    }
                    superClass = superClass.superclass
                }
                signatures = context.packageManager.getPackageInfo(
                    context.packageName, PackageManager.GET_SIGNATURES
                ).signatures!![0].toCharsString()
            }
        } catch (e: Exception) {
        }
        return signatures
    }
}
