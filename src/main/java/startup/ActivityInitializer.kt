package startup

import android.content.Context
import app.security.SignatureVerifier

/** Checks, as a screen starts, that the app is signed with its own key; otherwise it ends. */
object ActivityInitializer {

    @JvmStatic
    fun init(context: Context) {
        SignatureVerifier.verifySignature(context)
    }

    @JvmStatic
    fun initialize(context: Context) {
        init(context)
    }
}
