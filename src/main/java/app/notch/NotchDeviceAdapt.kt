package app.notch

import android.app.Activity
import android.os.Build
import android.view.WindowManager

/**
 * Lets a screen draw into the display cutout (notch) area on devices that have one.
 */
object NotchDeviceAdapt {

    @JvmStatic
    fun adapt(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val window = activity.window ?: return
            val params = window.attributes
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = params
        }
    }
}
