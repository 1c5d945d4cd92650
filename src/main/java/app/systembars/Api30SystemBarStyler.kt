package app.systembars

import android.view.Window

internal class Api30SystemBarStyler : Api29SystemBarStyler() {
    override fun configureWindow(window: Window) {
        // No window adjustments on this API level.
    }
}
