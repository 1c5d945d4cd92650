/*
 * Checks the app's own signing certificate at runtime and ends the process when the check fails.
 * getSignature returns an empty string when the package manager's inner mPM object is a dynamic
 * proxy. It also returns one when the application class's simple name is not App, or when a
 * superclass name contains "Killer". Otherwise it returns the first signature as a character
 * string. verify compares a fixed 31-character slice of that string with CK_MD5. It halts on a
 * mismatch and on any exception, including a signature string too short to slice.
 */
package security

import android.content.Context
import android.content.pm.PackageManager
import java.lang.reflect.Proxy
import kotlin.random.Random
import kotlin.system.exitProcess

object IntegrityChecker {

    /**
     * A Random seeded from the clock when the object initializes; verify uses it only to pick how
     * many bytes to compare.
     */
    val startTime = Random(System.currentTimeMillis())

    private const val CK_MD5 = "26136809926534e3a22e654ecc" + "45e60"

    fun halt(): Nothing {
        exitProcess(0)
    }

    fun getSignature(context: Context): String {
        // Detect a proxied (hooked) PackageManager
        val sig = ""
        try {
            // mPM is read by reflection from the PackageManager instance. If the lookup fails, the
            // stack trace is printed and the remaining checks still run.
            val pmField = context.packageManager.javaClass.getDeclaredField("mPM")
            pmField.isAccessible = true
            val pm = pmField.get(context.packageManager)
            if (Proxy.isProxyClass(pm.javaClass)) {
                return ""
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (ignored: Exception) {
                return sig
            }
        }

        //check if exist Killer
        try {
            val app = context.applicationContext
            // The superclass walk stops at android.app.Application or at the top of the hierarchy.
            if ("App" == app::class.java.simpleName) {
                var applicationClass: Class<*>? = app::class.java.superclass
                while (applicationClass != null && "android.app.Application" != applicationClass.name) {
                    if (applicationClass.name.contains("Killer")) {
                        return ""
                    }
                    applicationClass = applicationClass.superclass
                }

                //get sig for verify
                try {
                    // An empty signatures array throws, and the outer catch turns that into the
                    // empty result.
                    return context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                        .signatures[0].toCharsString()
                } catch (e: PackageManager.NameNotFoundException) {
                    return sig
                }
            }
            return ""
        } catch (ignored: Exception) {
        }

        return sig
    }

    fun verify(context: Context) {
        try {
            // The range 0x5d0 to 0x5ef spans 31 characters, the same length as CK_MD5. An empty or
            // shorter string throws here, and the catch halts.
            val sig = getSignature(context).substring(0x5d0, 0x5ef)
            val md52dest = CK_MD5.toByteArray()
            val md52src = sig.toByteArray()
            val t = System.currentTimeMillis()
            // On an even millisecond only a random-length prefix is compared; on an odd one, the
            // whole byte arrays must match.
            if (t % 2 == 0L) {
                // Compare only a random-length prefix of the signature
                val maxInt = md52src.size / 2
                // With 31 bytes, maxInt is 15, so iterations ranges from 0 to 14. Because the
                // range below is inclusive, the loop compares 1 to 15 leading bytes.
                val iterations = startTime.nextInt(0, maxInt)
                var ok = 0x8000000
                for (i in 0..iterations) {
                    if (md52dest[i] != md52src[i]) {
                        ok = 0x10
                        break
                    }
                }
                // ok stays 0x8000000 only if every compared byte matched. A mismatch sets it to
                // 0x10, which makes the xor nonzero and exits the process.
                if (ok xor 0x8000000 != 0) {
                    halt()
                }
            } else {
                if (!md52dest.contentEquals(md52src)) {
                    halt()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            halt()
        }
    }
}
