package helpers

import android.content.Context
import app.security.SignatureVerifier

/** Checks, as a screen is set up, that the app is signed with its own key; otherwise it ends. */
object ActivityHelper {

    @JvmStatic
    fun setup(context: Context) {
        SignatureVerifier.verifySignature(context)
    }
}
