package app.config

import android.content.Context
import app.security.SignatureVerifier

/** Checks that the app runs with its own signature (see [SignatureVerifier]); ends the process otherwise. */
object ContextConfig {
    @JvmStatic
    fun configure(context: Context) {
        SignatureVerifier.verifySignature(context)
    }
}
