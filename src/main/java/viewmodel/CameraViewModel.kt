/*
 * Requests the process camera provider on creation and publishes it through cameraProviderLiveData
 * when the future completes.
 */
package viewmodel

import android.app.Application
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Gets the camera provider of the process once and hands it to the camera screen. */
class CameraViewModel(application: Application) : AndroidViewModel(application) {

    private val providerData = MutableLiveData<ProcessCameraProvider>()

    val cameraProviderLiveData: LiveData<ProcessCameraProvider>
        get() = providerData

    init {
        val future = ProcessCameraProvider.getInstance(application)
        // The listener runs on the main executor, which lets it set value directly; a failed get
        // is printed and leaves the LiveData without a value.
        future.addListener({
            try {
                providerData.value = future.get()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(application))
    }
}
