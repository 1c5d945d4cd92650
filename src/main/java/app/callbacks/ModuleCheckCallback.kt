/*
 * Callback for two asynchronous checks, chosen by type. Type 0 receives whether Google Play
 * services are usable for a MainActivity, stores that in SettingsPrefs and posts the matching
 * follow-up task to the UI thread. Any other type receives a ModuleAvailabilityResponse for a
 * ModuleInstaller: it records availability, starts a TfLite module install when modules are
 * missing, and then notifies the installer's listeners. invoke always returns Unit.
 */
package app.callbacks

import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.tflite.client.TfLiteClient
import com.google.android.gms.tflite.java.TfLite
import app.core.ModuleInstallCallback
import app.core.ModuleInstallFailureListener
import app.core.ModuleInstaller
import app.core.SuccessListenerAdapter
import app.log.Logger2
import app.log2.SettingsPrefs
import app.context.AppContextHolder
import face.yoga.exercise.massage.skincare.activity.MainActivity
import app.strings.NetUtils
import app.callbacks.UiTaskRunnable as UITask
import app.callbacks.MultiTaskRunnable as FallbackUITask

class ModuleCheckCallback(private val target: Any, private val type: Int) :
    Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (type) {
            0 -> {
                val isPlayServiceOk = value as Boolean
                val mainActivity = target as MainActivity
                // The result is persisted before any UI branch, so it is saved even when the
                // activity is already closing.
                SettingsPrefs.putBooleanAndNotify(AppContextHolder.get(), NetUtils.decodeString("", ""), isPlayServiceOk)
                // UiTaskRunnable type 1 runs only when services are available and the activity is
                // alive; a closing activity or missing services both get MultiTaskRunnable type 0.
                if (isPlayServiceOk && !mainActivity.isFinishing && !mainActivity.isDestroyed) {
                    // google services are available
                    mainActivity.runOnUiThread(
                        UITask(
                            mainActivity,
                            1
                        )
                    )
                } else {
                    mainActivity.runOnUiThread(
                        FallbackUITask(
                            mainActivity,
                            0
                        )
                    )
                }
            }
            else -> {
                val response = value as ModuleAvailabilityResponse
                val moduleInstaller = target as ModuleInstaller
                // available is set on both branches, so the unwrap in the notify call below cannot
                // see null.
                if (response.areModulesAvailable()) {
                    moduleInstaller.available = true
                } else {
                    moduleInstaller.available = false
                    val optionalModuleApi: TfLiteClient = TfLite.getClient(AppContextHolder.get())
                    Logger2.log("start install module . ")
                    // Installation progress is reported to the installer's own
                    // InstallStatusCallback.
                    val listener = moduleInstaller.InstallStatusCallback()
                    val installRequest = ModuleInstallRequest
                        .newBuilder() // Add the TfLite API object as reference to track the API status
                        .addApi(optionalModuleApi) // Set the listener object for monitoring the APIs'
                        // installation progress.
                        .setListener(
                            listener
                        )
                        .build()

                    val task =
                        moduleInstaller.installer?.installModules(installRequest)
                    task?.addOnSuccessListener(SuccessListenerAdapter(
                        ModuleInstallCallback(moduleInstaller)
                    ))?.addOnFailureListener(
                        ModuleInstallFailureListener()
                    )
                    Logger2.log("Modules are not present on the device.")
                }
                // Listeners hear the availability as it was at check time; after an install has
                // just been started this is false, and the install outcome arrives later through
                // the attached callbacks.
                moduleInstaller.notifyListeners(moduleInstaller.available!!)
            }
        }

        return Unit
    }

}
