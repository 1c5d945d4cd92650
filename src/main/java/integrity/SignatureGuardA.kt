package integrity

import android.content.Context
import app.security.TamperGuard
import kotlin.random.Random
import kotlin.system.exitProcess

/** Reads the app's signing certificate for the signature checks, and ends the process when one fails. */
object SignatureGuardA {

    val random = Random(System.currentTimeMillis())

    fun readSignature(context: Context): String = TamperGuard.getSignature(context)

    fun fail(): Nothing {
        exitProcess(status = 0x0)
    }
}
