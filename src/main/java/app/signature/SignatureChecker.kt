package app.signature

import android.content.Context
import app.security.TamperGuard
import kotlin.random.Random
import kotlin.system.exitProcess

/** Reads the app's signing certificate for the signature checks, and ends the process when one fails. */
object SignatureChecker {

    val random = Random(System.currentTimeMillis())

    /** The full check of the signing certificate (the one of [app.security.SignatureVerifier]). */
    fun check(context: Context) = app.security.SignatureVerifier.verifySignature(context)

    fun getSignature(context: Context): String = TamperGuard.getSignature(context)

    fun fail(): Nothing {
        exitProcess(status = 0x0)
    }
}
