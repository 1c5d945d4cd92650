package app.guard

import android.content.Context
import app.security.SignatureVerifier

/** Checks, as the screens open, that the app is signed with its own key; otherwise it ends. */
object ActivityGuard {

    @JvmStatic
    fun check(context: Context) {
        SignatureVerifier.verifySignature(context)
    }
}
