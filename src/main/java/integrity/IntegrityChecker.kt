package integrity

import android.content.Context
import android.content.pm.PackageManager
import java.lang.reflect.Proxy
import kotlin.random.Random
import kotlin.system.exitProcess

/**
 * Reads the app's signing certificate for the signature checks in the screens; a hooked package
 * manager or a patched Application class gives an empty signature, so those checks fail.
 */
object IntegrityChecker {

    @JvmField
    val random: Random = Random(System.currentTimeMillis())

    /** Ends the process: the signature did not match. */
    @JvmStatic
    fun fail(): Nothing = exitProcess(0)

    @JvmStatic
    fun abort(): Nothing = fail()

    @JvmStatic
    fun getSignature(context: Context): String {
        try {
            val field = context.packageManager.javaClass.getDeclaredField("mPM")
            field.isAccessible = true
            if (Proxy.isProxyClass(field.get(context.packageManager).javaClass)) {
                return ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var signature = ""
        try {
            val app = context.applicationContext
            if (app.javaClass.simpleName == "App") {
                var superClass: Class<*>? = app.javaClass.superclass
                while (superClass != null && superClass.name != "android.app.Application") {
                    if (superClass.name.contains("Killer")) {
                        return ""
                    }
                    superClass = superClass.superclass
                }
                signature = context.packageManager.getPackageInfo(
                    context.packageName, PackageManager.GET_SIGNATURES
                ).signatures!![0].toCharsString()
            }
        } catch (e: Exception) {
            // no signature: the checks fail
        }
        return signature
    }

    @JvmStatic
    fun getFingerprint(context: Context): String = getSignature(context)

    /**
     * Compares a slice of the signature with the expected one and ends the process when they
     * differ. The expected slice is not part of these sources, so it is empty here.
     */
    @JvmStatic
    fun verifyIntegrity(context: Context) {
        try {
            val actual = getSignature(context).substring(1024, 1055).toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (!expected.contentEquals(actual)) fail()
        } catch (e: Exception) {
            e.printStackTrace()
            fail()
        }
    }
}
