package app.systembars

import android.view.Window

@Suppress("DEPRECATION")
internal open class Api28SystemBarStyler : Api26SystemBarStyler() {
    override fun configureWindow(window: Window) {
        // No window adjustments on this API level.
    }
}
