package startup

import android.content.Context
import app.security.SignatureVerifier

/** Checks that the app runs with its own signature (see [SignatureVerifier]); ends the process otherwise. */
object ComponentInitializer {
    @JvmStatic
    fun ensureInitialized(context: Context) {
        SignatureVerifier.verifySignature(context)
    }
}
