/*
 * At construction, gets a module install client from Play services and passes TfLite.a's result to
 * areModulesAvailable. A successful answer goes to ModuleCheckCallback and a failure goes to
 * ModuleAvailabilityFailureListener, each given this instance. Listeners in listeners receive
 * availability changes through notifyListeners. InstallStatusCallback follows install progress and
 * unregisters itself once the install reaches a final state.
 */
package app.core

import app.callbacks.ModuleCheckCallback
import app.context.AppContextHolder
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.moduleinstall.InstallStatusListener
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallClient as zay
import com.google.android.gms.tflite.java.TfLite
import java.util.HashSet

class ModuleInstaller {
    val installer: zay

    /**
     * Being a HashSet, this holds each listener once, even if it is added twice.
     */
    val listeners = HashSet<InstallStateListener>()

    @JvmField
    var available: Boolean? = null

    init {
        val context = AppContextHolder.getContext()
        val options = Api.ApiOptions.NO_OPTIONS
        val settings = GoogleApi.Settings.DEFAULT_SETTINGS
        val client = ModuleInstall.getClient(context)
        installer = client
        val ok = TfLite.a(AppContextHolder.getContext())
        client.areModulesAvailable(ok)?.addOnSuccessListener(ModuleCheckCallback(this, 1)::invoke)?.addOnFailureListener(
            ModuleAvailabilityFailureListener(this))
    }

    fun notifyListeners(isAvailable: Boolean) {
        // Iterates over a copy, so a listener may add or remove listeners during the callback
        // without breaking the loop.
        HashSet(listeners).forEach {
            it.onAvailabilityChanged(isAvailable)
        }
    }

    interface InstallStateListener {
        fun onAvailabilityChanged(available: Boolean)
    }

    companion object {
        var instance: ModuleInstaller? = null

    }

    inner class InstallStatusCallback : InstallStatusListener {
        override fun onInstallStatusUpdated(update: ModuleInstallStatusUpdate) {
            val progressInfo = update.progressInfo
            if (progressInfo != null) {
                // Multiplying before dividing keeps the integer percentage from truncating to 0.
                // Example: 25 of 200 bytes gives 2500/200 = 12.
                val progress = progressInfo.bytesDownloaded * 100 / progressInfo.totalBytesToDownload
                J.a_2.c("", "")
            }

            // Stop listening once the install has reached a final state
            when (update.installState) {
                // Unregistering stops further updates to this listener. Every other state leaves
                // it registered.
                3, 4, 5 -> {
                    installer.unregisterListener(this)
                }
                else -> {
                }
            }

        }

    }
}
