package app.security

import android.content.Context
import app.security.TamperGuard
import kotlin.random.Random
import kotlin.system.exitProcess

/** Reads the app's signing certificate for the signature checks, and ends the process when one fails. */
object SignatureCheck {

    val random = Random(System.currentTimeMillis())

    fun getSignature(context: Context): String = TamperGuard.getSignature(context)

    fun readSignature(context: Context): String = getSignature(context)

    fun fail(): Nothing {
        exitProcess(status = 0x0)
    }
}
