/*
 * Works out each bar's boolean by calling its style's detect function on the decor view's
 * resources. It then builds one styler per call, chosen by API level, and runs applyStyles before
 * configureWindow on it.
 */
package app.systembars

import android.graphics.Color
import android.view.Window

/**
 * Applies status and navigation bar styles to a window through the styler
 * matching the running API level.
 */
object SystemBarStyleHelper {

    private val lightScrim = Color.argb(255, 255, 255, 255)

    private val darkScrim = Color.argb(255, 27, 27, 27)

    @JvmStatic
    internal fun applySystemBarStyles(
        window: Window,
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
    ) {
        val decorView = window.decorView
        val statusBarIsLight = statusBarStyle.detectDarkMode.invoke(decorView.resources)
        val navigationBarIsLight = navigationBarStyle.detectDarkMode.invoke(decorView.resources)

        // The checks run from the highest level down, so an API 31 device matches the first
        // branch, API 26 and 27 get Api26SystemBarStyler, and anything below 26 gets the legacy
        // styler.
        val styler = when {
            android.os.Build.VERSION.SDK_INT >= 30 -> Api30SystemBarStyler()
            android.os.Build.VERSION.SDK_INT >= 29 -> Api29SystemBarStyler()
            android.os.Build.VERSION.SDK_INT >= 28 -> Api28SystemBarStyler()
            android.os.Build.VERSION.SDK_INT >= 26 -> Api26SystemBarStyler()
            else -> LegacySystemBarStyler()
        }

        styler.applyStyles(statusBarStyle, navigationBarStyle, window, decorView, statusBarIsLight, navigationBarIsLight)
        styler.configureWindow(window)
    }

}
