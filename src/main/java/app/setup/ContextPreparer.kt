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

    // the names the screens call it by
    @JvmStatic fun attach(context: Context) = prepare(context)
    @JvmStatic fun track(context: Context) = prepare(context)
    @JvmStatic fun adapt(context: Context) = prepare(context)
    @JvmStatic fun preload(context: Context) = prepare(context)
}
