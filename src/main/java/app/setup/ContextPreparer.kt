package app.setup

import android.content.Context
import app.security.SignatureVerifier

/** Checks that the app runs with its own signature (see [SignatureVerifier]); ends the process otherwise. */
object ContextPreparer {
    @JvmStatic
    fun setup(context: Context) = prepare(context)

    @JvmStatic
    fun prepare(context: Context) {
        SignatureVerifier.verifySignature(context)
    }
}
