package integrity

import android.content.Context
import app.security.SignatureVerifier
import java.util.Arrays
import kotlin.system.exitProcess

/**
 * Checks that the app runs with its own signing certificate and ends the process when it does
 * not (a hooked package manager or a signature killer gives no signature, and so ends it too).
 */
object NativeIntegrityManager {

    private fun endProcess(): Nothing {
        exitProcess(status = 0x0)
    }

    private fun getSignature(context: Context): String = SignatureVerifier.getSignature(context)

    fun check(context: Context) {
        try {
            val fromApk = getSignature(context).substring(2653, 2684).toByteArray(Charsets.UTF_8)
            val real = "b68188012d345f2ad5ffe6ada9075ca".toByteArray()

            if (!Arrays.equals(real, fromApk)) endProcess()
        } catch (e: Exception) {
            e.printStackTrace()
            endProcess()
        }
    }
}
