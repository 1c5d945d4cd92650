/*
 * Checks the app's signing certificate and ends the process when the check fails. getSignature
 * returns the first signature's character form, or an empty string in three cases: the package
 * manager's inner object is a dynamic proxy, the application class is not named App, or a
 * superclass name contains Killer. verifySignature takes a fixed slice of that string and compares
 * it with a constant, either in full or by a random-length prefix. It calls haltProcess on a
 * mismatch or on any exception.
 */
package app.integrity3

import android.content.pm.PackageManager
import app.random.XorWowRandom as SeededRandom
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSleepNightActivity
import java.lang.reflect.Proxy
import kotlin.system.exitProcess

object IntegrityChecker {
    /**
     * The generator is seeded from the current time, so the prefix lengths differ between runs.
     */
    val random: SeededRandom = NetUtils.seedRandom(System.currentTimeMillis())

    fun haltProcess(): Nothing = exitProcess(0)

    // Returns the app signature, or "" when the package manager is proxied or a signature killer is installed
    fun getSignature(activity: GuideSleepNightActivity): String {
        var sig = ""
        try {
            val pm = activity.packageManager
            // Reads the mPM field by reflection; if that fails, the exception is printed and the
            // checks below still run.
            val pmf = pm.javaClass.getDeclaredField("mPM")
            pmf.isAccessible = true
            val realPm = pmf.get(pm)
            if (Proxy.isProxyClass(realPm.javaClass)) return ""
        } catch (e: Exception) {
            try { e.printStackTrace() } catch (_: Exception) { return sig }
        }
        try {
            val ctx = activity.applicationContext
            if (ctx.javaClass.simpleName != "App") return ""
            var clz: Class<*>? = ctx.javaClass.superclass
            // Walks up from the application's superclass to android.app.Application and rejects
            // any ancestor whose name contains Killer, matching case-sensitively because
            // ignoreCase is false.
            while (clz != null && clz.name != "android.app.Application") {
                if (clz.name.contains("Killer", false)) return ""
                clz = clz.superclass
            }
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES, and only the first signature is used.
                sig = activity.packageManager.getPackageInfo(activity.packageName, 64).signatures[0].toCharsString()
            } catch (e: PackageManager.NameNotFoundException) {
                return sig
            }
        } catch (e: Exception) {
            return sig
        }
        return sig
    }

    fun verifySignature(activity: GuideSleepNightActivity) {
        run {
            try {
                // Indices 65 to 95 give 31 characters, matching the 31-byte target. An empty or
                // shorter signature makes substring throw, and the catch below turns that into a
                // halt.
                val sigSlice = getSignature(activity).substring(65, 96).toByteArray(Charsets.UTF_8)
                val target = "408b632300d06092a864886f70d0101".toByteArray(Charsets.UTF_8)
                // Even and odd millisecond times choose between the partial and the full
                // comparison.
                if (System.currentTimeMillis() % 2 == 0L) {
                    // Compare only a prefix of random length
                    var mismatch = false
                    // The range is inclusive, so an index k from nextInt means k + 1 leading bytes
                    // are compared.
                    for (i in 0..(random.nextInt(0, sigSlice.size / 2))) {
                        if (sigSlice[i] != target[i]) {
                            mismatch = true
                            break
                        }
                    }
                    if (mismatch) haltProcess()
                } else if (!target.contentEquals(sigSlice)) haltProcess()
            } catch (e: Exception) {
                e.printStackTrace()
                haltProcess()
            }
        }
    }
}
