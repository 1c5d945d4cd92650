package security

import android.content.Context
import app.security.TamperGuard
import kotlin.random.Random
import kotlin.system.exitProcess

/** Reads the app's signing certificate for the signature checks, and ends the process when one fails. */
object SignatureGuard {

    val random = Random(System.currentTimeMillis())

    val generator: Random
        get() = random

    fun reportTamper(): Nothing = fail()

    fun getSignature(context: Context): String = TamperGuard.getSignature(context)

    fun fail(): Nothing {
        exitProcess(status = 0x0)
    }
}
