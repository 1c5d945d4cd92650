package app.warmup

import android.content.Context
import app.security.SignatureVerifier

/** Checks that the app runs with its own signature (see [SignatureVerifier]); ends the process otherwise. */
object ContextWarmup {
    @JvmStatic
    fun warmUp(context: Context) {
        SignatureVerifier.verifySignature(context)
    }
}
