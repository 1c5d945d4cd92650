package app.preload

import android.content.Context
import app.integrity2.IntegrityCheck

/** The app's signature check (see [IntegrityCheck]). */
object PreloadInitializer {
    @JvmStatic
    fun init(context: Context) {
        IntegrityCheck.verifySignature(context)
    }
}
