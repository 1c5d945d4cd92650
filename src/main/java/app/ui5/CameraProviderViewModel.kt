/*
 * Keeps a ProcessCameraProvider in LiveData for the lifetime of the view model. The first
 * getCameraProviderLiveData call creates the LiveData and starts the provider lookup, and later
 * calls return that same LiveData. Observers get the provider once its future completes.
 */
package app.ui5

import android.app.Application
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.strings.NetUtils

class CameraProviderViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        @JvmField
        val tag: String = NetUtils.decodeString("", "")
    }

    @JvmField
    var cameraProviderLiveData: MutableLiveData<ProcessCameraProvider>? = null

    fun getCameraProviderLiveData(): MutableLiveData<ProcessCameraProvider> {
        // Created lazily on the first call.
        if (cameraProviderLiveData == null) {
            cameraProviderLiveData =  MutableLiveData<ProcessCameraProvider>()
            val application = getApplication<Application>()
            // The camera initialisation future is created once and shared by all callers
            val cameraProviderFuture = ProcessCameraProvider.getInstance(application)
            // The listener runs on the main executor, so setValue is called on the main thread as
            // LiveData requires. get() does not block because the future has already completed; a
            // failed future makes it throw.
            cameraProviderFuture.addListener(Runnable {
                cameraProviderLiveData?.setValue(cameraProviderFuture.get() as ProcessCameraProvider)
            }, ContextCompat.getMainExecutor(getApplication<Application>()))
        }
        return cameraProviderLiveData!!
    }
}
