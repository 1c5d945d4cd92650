package startup

import android.content.Context
import app.security.SignatureVerifier

/** Checks that the app runs with its own signature (see [SignatureVerifier]); ends the process otherwise. */
object ContextInitializer {
    @JvmStatic
    fun init(context: Context) {
        SignatureVerifier.verifySignature(context)
    }

    @JvmStatic
    fun initialize(context: Context) {
        SignatureVerifier.verifySignature(context)
    }
}
