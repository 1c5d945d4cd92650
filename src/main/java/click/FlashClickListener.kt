package click

import android.view.View
import androidx.camera.core.ImageCapture
import face.yoga.exercise.massage.skincare.activity.CameraNormalActivity

/** The flash button of the camera screen: [kind] 1 switches the flash of the photo on and off. */
class FlashClickListener(private val activity: CameraNormalActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind != 1) return
        val capture = activity.analysisUseCase ?: return
        val on = capture.flashMode != ImageCapture.FLASH_MODE_ON
        capture.flashMode = if (on) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
        view.isSelected = on
    }
}
