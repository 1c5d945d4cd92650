/*
 * Works like the API 29 styler, but lets content extend into display cutouts on every edge, not
 * only the short ones.
 */
package app.feedback.ui

import android.view.Window

import android.view.WindowManager

class EdgeToEdgeApi30Styler : EdgeToEdgeApi29Styler() {

    override fun applyCutoutMode(window: Window) {
        val params = window.attributes
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}
