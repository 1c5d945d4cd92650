/*
 * Compares a slice of the app's signing certificate, read as a char string, with a fixed value,
 * and ends the process when they differ or the check throws. getSignature returns an empty string
 * when the package manager's mPM field holds a dynamic proxy class, or when any superclass of the
 * application up to android.app.Application has Killer in its name. It reads the signature only
 * when the application class's simple name is App. Any empty result makes substring in
 * verifySignature throw, which also ends the process.
 */
package app.security

import android.content.Context
import android.content.pm.PackageManager
import java.lang.reflect.Proxy
import java.util.Arrays
import kotlin.random.Random
import kotlin.system.exitProcess

object SignatureVerifier {

    private val seed = Random(System.currentTimeMillis())

    val random: Random
        get() = seed

    fun fail(): Nothing = endProcess()

    private fun endProcess(): Nothing {
        exitProcess(status = 0x0)
    }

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
            // A failure to read mPM is only printed, and the signature is still read below.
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
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return signatures
    }

    fun verifySignature(context: Context) {
        try {
            // substring(2653, 2684) takes 31 chars, the length of the fixed string below. A
            // shorter signature throws here, and the catch then calls endProcess.
            val fromApk = getSignature(context).substring(2653, 2684).toByteArray(Charsets.UTF_8)
            val real = "b68188012d345f2ad5ffe6ada9075ca".toByteArray()

            if (!Arrays.equals(real, fromApk)) endProcess()
        } catch (e: Exception) {
            e.printStackTrace()
            endProcess()
        }
    }
}
