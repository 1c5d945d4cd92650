package app.ui5

import adapters.FunctionAdapter
import android.app.Application
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.b_2
import androidx.camera.lifecycle.c_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.strings.NetUtils
import camera.CameraInstance
import concurrent.FutureAdapter
import futures.AsyncFunctionAdapter
import futures.FutureTransforms

class CameraProviderViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        @JvmField
        val tag: String = NetUtils.decodeString("", "")
    }

    @JvmField
    var cameraProviderLiveData: MutableLiveData<ProcessCameraProvider>? = null

    fun getCameraProviderLiveData(): MutableLiveData<ProcessCameraProvider> {
        if (cameraProviderLiveData == null) {
            cameraProviderLiveData =  MutableLiveData<ProcessCameraProvider>()
            val application = getApplication<Application>()
            // The camera initialisation future is created once and shared by all callers
            val provider = ProcessCameraProvider.g
            val initFuture = synchronized(provider.a) {
                var future = provider.b
                if (future == null) {
                    val instance = CameraInstance(application)
                    future = FutureAdapter.create(b_2(provider, instance))
                    provider.b = future
                }
                future
            }
            val transform = FunctionAdapter(c_2(application))
            val cameraProviderFuture = FutureTransforms.transform(initFuture, AsyncFunctionAdapter(transform), NetUtils.directExecutor())
            cameraProviderFuture.addListener(Runnable {
                cameraProviderLiveData?.setValue(cameraProviderFuture.get() as ProcessCameraProvider)
            }, ContextCompat.getMainExecutor(getApplication<Application>()))
        }
        return cameraProviderLiveData!!
    }
}
