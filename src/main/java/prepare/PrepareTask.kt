package prepare

import android.content.Context
import app.security.SignatureVerifier

/** Checks that the app runs with its own signature (see [SignatureVerifier]); ends the process otherwise. */
object PrepareTask {
    @JvmStatic
    fun run(context: Context?) {
        if (context != null) SignatureVerifier.verifySignature(context)
    }
}
