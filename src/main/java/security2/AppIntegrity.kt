/*
 * Integrity checks for the app. getSignature returns the first signing certificate as a character
 * string only when every check passes. random is seeded from the current time when the object
 * loads. onTampered always throws the error built by Errors.create.
 */
package security2

import android.content.pm.PackageManager
import app.strings.NetUtils
import app.events.Errors
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideYourDietActivity
import java.lang.reflect.Proxy

object AppIntegrity {

    @JvmField
    val random = NetUtils.seedRandom(System.currentTimeMillis())

    @JvmStatic
    fun onTampered() {
        throw Errors.create(0, "System.exit returned normally, while it was supposed to halt JVM.")
    }

    // Returns an empty string when the package manager is proxied, the application
    // class extends a "Killer" class, or anything fails.
    @JvmStatic
    fun getSignature(activity: GuideYourDietActivity): String {
        try {
            // Reads the private mPM field through reflection. If that lookup fails, the stack
            // trace is printed and the method moves on to the next check instead of returning.
            val mPMField = activity.getPackageManager().javaClass.getDeclaredField("mPM")
            mPMField.isAccessible = true
            if (Proxy.isProxyClass(mPMField.get(activity.getPackageManager()).javaClass)) {
                return ""
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e: Exception) {
                return ""
            }
        }
        try {
            val applicationContext = activity.getApplicationContext()
            // Only an application class whose simple name is "App" can yield a signature; any
            // other name returns "". The loop walks its superclasses up to, but not including,
            // android.app.Application.
            if (applicationContext.javaClass.getSimpleName() == "App") {
                var superclass: Class<*>? = applicationContext.javaClass.getSuperclass()
                while (superclass != null && superclass.getName() != "android.app.Application") {
                    if (superclass.getName().contains("Killer")) {
                        return ""
                    }
                    superclass = superclass.getSuperclass()
                }
                return try {
                    // Takes only the first entry of the signatures array. NameNotFoundException
                    // gives "".
                    activity.getPackageManager().getPackageInfo(activity.getPackageName(), 64).signatures!![0].toCharsString()
                } catch (e: PackageManager.NameNotFoundException) {
                    ""
                }
            }
            return ""
        } catch (e: Exception) {
            return ""
        }
    }
}
