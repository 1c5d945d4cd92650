package app.security

import android.content.Context
import kotlin.random.Random
import kotlin.system.exitProcess

/** Reads the app's signing certificate and ends the process when a check of it fails. */
object TamperGuard {

    val random = Random(System.currentTimeMillis())

    fun fail(): Nothing {
        exitProcess(status = 0x0)
    }

    /**
     * The signing certificate as characters; empty when the package manager is hooked, the
     * application class is not the app's own or sits on a "Killer" class.
     */
    fun getSignature(context: Context): String = SignatureVerifier.getSignature(context)
}
