/*
 * Checks the app's signing certificate before the app goes on. getSignature returns an empty
 * string when the package manager's internal field holds a dynamic proxy, when a superclass of the
 * application class has "Killer" in its name, or when reading fails. Otherwise it returns the
 * first signature as a character string. verifySignature compares one 31-character slice of that
 * string with a fixed string and calls forceExit on a mismatch or on any exception. An empty
 * signature makes the substring call throw, so it also ends in forceExit.
 */
package app.integrity2

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.events.Errors
import app.strings.NetUtils
import java.lang.reflect.Proxy

object IntegrityCheck {
    val creationSeed = NetUtils.seedRandom(System.currentTimeMillis())

    /**
     * Never returns normally; it always throws the object built by Errors.create.
     */
    fun forceExit(): Nothing {
        throw Errors.create(0, "System.exit returned normally, while it was supposed to halt JVM.")
    }

    fun getSignature(context: Context): String {
        var content = ""

        try {
            val activityManagerThreadField =
                context.packageManager.javaClass.getDeclaredField("mPM")
            activityManagerThreadField.isAccessible = true
            // A dynamic proxy in place of the package manager's mPM object makes the method return
            // an empty signature at once; reflection errors are only printed and the check goes
            // on.
            if (Proxy.isProxyClass(activityManagerThreadField.get(context.packageManager).javaClass)) {
                return ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val application = context.applicationContext
            // The signature is read only when the application class's simple name is "App"; any
            // other name returns the empty string.
            if (application.javaClass.simpleName == "App") {
                var clazz: Class<*> = application.javaClass
                while (true) {
                    val superclass = clazz.superclass
                    if (superclass == null || superclass.name == "android.app.Application") {
                        break
                    }
                    // The superclass walk stops at android.app.Application or at the top of the
                    // chain, and the name match is case-sensitive.
                    if (superclass.name.contains("Killer", false)) {
                        return ""
                    }
                    clazz = superclass
                }
                var packageInfo: PackageInfo
                try {
                    packageInfo =
                        context.packageManager.getPackageInfo(
                            context.packageName,
                            PackageManager.GET_SIGNATURES
                        )
                    // A null signatures array throws here and is caught by the outer catch, which
                    // returns the empty string.
                    val signature = packageInfo.signatures!![0]
                    content = signature.toCharsString()
                } catch (e: PackageManager.NameNotFoundException) {
                    // an unknown package yields an empty signature
                }
            }
        } catch (e: Exception) {
            // any other failure yields an empty signature
        }
        return content
    }

    fun verifySignature(context: Context) {
        try {
            val sign = getSignature(context)
            // Takes characters 1743 to 1773, 31 in all; a shorter signature throws, which the
            // catch below turns into forceExit.
            val part1 = sign.substring(1743, 1774).toByteArray()
            val part2 = "310300e300c0603551d130405300301".toByteArray()
            // The parity of the current time picks either the partial check or a full
            // contentEquals check.
            if (System.currentTimeMillis() % 2 == 0L) {
                // compares only a random-length prefix of the two byte arrays
                var flag = 134217728
                // Half of the 31 bytes gives max 15, so min is in 0 to 14 and bytes 0 through min
                // are compared. Example: min 4 compares five bytes.
                val max = part1.size / 2
                val min: Int = creationSeed.nextInt(0, max)
                var i = 0
                while (true) {
                    if (i <= min) {
                        if (part1[i] != part2[i]) {
                            flag = 16
                            break
                        } else {
                            i++
                        }
                    } else {
                        break
                    }
                }
                // The flag starts equal to 0x08000000, so the xor is zero only when no mismatch
                // changed it to 16.
                if (flag xor 0x08000000 != 0) {
                    forceExit()
                }
            } else if (!part2.contentEquals(part1)) {
                forceExit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If the object forceExit throws is an Exception, this catch receives it and calls
            // forceExit again, which throws out of the method.
            forceExit()
        }
    }

}
