/*
 * For each bar, decides whether its style counts as dark for the window's resources. It then picks
 * a styler by API level, which applies colours and icon appearance first and cutout mode second.
 */
package app.feedback.ui

import app.systembars.SystemBarStyle

import android.graphics.Color
import android.os.Build
import android.view.Window

object SystemBarStyleApplier {

    private val DefaultLightScrim = Color.argb(0xFF, 0xFF, 0xFF, 0xFF)

    private val DefaultDarkScrim = Color.argb(0xFF, 0x1b, 0x1b, 0x1b)

    @JvmStatic
    fun apply(
        window: Window,
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle
    ) {
        val view = window.decorView
        // Darkness is read from the decor view's resources before any styling changes the window.
        val isStatusBarDark = statusBarStyle.detectDarkMode(view.resources)
        val isNavigationBarDark = navigationBarStyle.detectDarkMode(view.resources)

        // Takes the first level that matches; for example, API 31 gets the API 30 styler, and API
        // 29 gets the API 29 styler, which inherits short-edge cutout mode.
        val impl =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                EdgeToEdgeApi30Styler()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                EdgeToEdgeApi29Styler()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                EdgeToEdgeApi28Styler()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                EdgeToEdgeApi26Styler()
            } else {
                EdgeToEdgeLegacyStyler()
            }

        impl.styleSystemBars(
            statusBarStyle,
            navigationBarStyle,
            window,
            view,
            isStatusBarDark,
            isNavigationBarDark,
        )
        // The cutout mode is set after bar styling, on every API path.
        impl.applyCutoutMode(window)
    }
}
