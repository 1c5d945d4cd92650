/*
 * Handles the result of saving a captured photo for CosmeticCameraFragment. On success, the saved
 * URI's path goes into the cosmeticBasicVo field that matches the input type, an event is logged,
 * and the view model moves to the next step. Failures are only logged.
 */
package app.cosmetic.camera

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import app.core.EventLogger
import app.log.Logger2
import app.format.StringFormatter
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity

class ImageCaptureCallback(private val fragment: CosmeticCameraFragment) : ImageCapture.OnImageSavedCallback {
    override fun onError(imageCaptureException: ImageCaptureException) {
        val error = imageCaptureException.message
        Logger2.log(StringFormatter.concat("takePicture onError:", error), NetUtils.decodeString("", ""))
    }

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val fragment = fragment
        val uri = outputFileResults.savedUri
        // A missing URI or path ends here, so nothing is stored or logged and the flow does not
        // advance.
        if (uri == null) {
            return
        }
        val path = uri.path ?: return
        val type = fragment.getViewModel().getInputType()

        // Types 2, 4 and 7 store the front image, back part 1 and back part 2 respectively. Any
        // other type stores nothing but still logs the event and advances.
        when (type) {
            2 -> {
                fragment.getViewModel().cosmeticBasicVo.setFrontImageUrl(path)
            }
            4 -> {
                fragment.getViewModel().cosmeticBasicVo.setBackImagePart1Url(path)
            }
            7 -> {
                fragment.getViewModel().cosmeticBasicVo.setBackImagePart2Url(path)
            }
        }
        val event = NetUtils.decodeString("", "")
        val hostActivity = fragment.activity
        val extraData: String? = if (hostActivity is CosmeticInputActivity) {
            hostActivity.buildPayload(fragment.getViewModel().getInputType(), false)
        } else {
            null
        }
        EventLogger.logEvent(fragment.requireContext(), event, extraData)
        fragment.getViewModel().nextStep()
    }
}
