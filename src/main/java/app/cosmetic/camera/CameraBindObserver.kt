/*
 * Receives the camera provider emitted by a LiveData, stores it on CosmeticCameraFragment and
 * posts TaskRunnable2 to its preview view; it does neither when AudioFileUtil.isFragmentAlive
 * reports true.
 */
package app.cosmetic.camera

import app.audio2.AudioFileUtil
import app.callbacks.TaskRunnable2
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Observer

class CameraBindObserver(private val fragment: CosmeticCameraFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val cameraProvider = t as ProcessCameraProvider?
        if (AudioFileUtil.isFragmentAlive(fragment, true)) {
            return
        }
        fragment.cameraProvider = cameraProvider
        fragment.binding.previewView.post(TaskRunnable2(fragment, 5))
    }
}
