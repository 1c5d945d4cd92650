/*
 * On a failed module availability check, marks the owner unavailable, tells its listeners false
 * and logs the exception.
 */
package app.core

import app.log.Logger2
import com.google.android.gms.tasks.OnFailureListener

class ModuleAvailabilityFailureListener(private val owner: ModuleInstaller) : OnFailureListener {
    override fun onFailure(it: Exception) {
        it.message
        owner.available = false
        owner.notifyListeners(false)
        Logger2.log("check module available failure = " + it)
    }
}
