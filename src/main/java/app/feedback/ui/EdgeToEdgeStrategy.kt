package app.feedback.ui

import android.view.View
import android.view.Window
import app.systembars.SystemBarStyle

/**
 * One API level's way of laying a window out behind the system bars: colour and style the bars,
 * then set the display cutout mode. The base does nothing at either step.
 */
interface EdgeToEdgeStrategy {
    fun styleSystemBars(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        isStatusBarDark: Boolean,
        isNavigationBarDark: Boolean,
    ) {
    }

    fun applyCutoutMode(window: Window) {}

    fun applyTo(window: Window) {}
}
