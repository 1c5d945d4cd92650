/*
 * Reuses the API 26 bar styling and also lets content draw into display cutouts on the short
 * edges.
 */
package app.feedback.ui

import android.view.Window

import android.view.WindowManager

open class EdgeToEdgeApi28Styler : EdgeToEdgeApi26Styler() {
    override fun applyCutoutMode(window: Window) {
        val params = window.attributes
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
