package app.feedback.ui

import android.view.Window

import androidx.activity.q_2

open class EdgeToEdgeApi28Styler : EdgeToEdgeApi26Styler() {
    /**
     * SystemBarStyleApplier calls this after styleSystemBars, passing the window's layout
     * attributes to q_2.
     */
    override fun applyCutoutMode(window: Window) {
        val params = window.attributes
        q_2.a(params)
    }
}
