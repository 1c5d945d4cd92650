package app.counter

import android.content.Context
import app.security.SignatureVerifier

/** Checks that the app runs with its own signature (see [SignatureVerifier]); ends the process otherwise. */
object CounterStore {
    @JvmStatic
    fun setup(context: Context) {
        SignatureVerifier.verifySignature(context)
    }

    @JvmStatic
    fun load(context: Context) {
        SignatureVerifier.verifySignature(context)
    }

    @JvmStatic
    fun record(context: Context) {
        SignatureVerifier.verifySignature(context)
    }

    @JvmStatic
    fun refresh(context: Context) {
        SignatureVerifier.verifySignature(context)
    }
}
