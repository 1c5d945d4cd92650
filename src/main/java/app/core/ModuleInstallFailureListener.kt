/*
 * Logs the exception when a module install task fails; nothing else is changed.
 */
package app.core

import app.log.Logger2
import com.google.android.gms.tasks.OnFailureListener

class ModuleInstallFailureListener: OnFailureListener {
    override fun onFailure(it: Exception) {
        Logger2.log(" module hasInstall failure = " + it)
        it.toString()
    }
}
