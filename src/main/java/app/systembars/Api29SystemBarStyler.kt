/*
 * Styles the bars for API 29, and through Api30SystemBarStyler for API 30 and up, in the same way
 * as the API 26 styler with three differences. A bar's scrim also needs nonzero flags on its
 * style. System contrast enforcement on the status bar is turned off. WindowFlagsHelper.adjust
 * runs on the window before the icon appearance is set.
 */
package app.systembars

import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowCompat
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import app.feedback.ui.WindowFlagsHelper

@Suppress("DEPRECATION")
internal open class Api29SystemBarStyler : Api28SystemBarStyler() {
    override fun applyStyles(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarIsLight: Boolean,
        navigationBarIsLight: Boolean,
    ) {
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // A bar only gets its scrim when its style has flags set and the bar flag is on.
        val statusBarScrim = statusBarStyle.scrim
        // For example, flags = 0 with statusBarIsLight true still gives TRANSPARENT; the
        // navigation bar check below is the same test written the other way round.
        window.statusBarColor = if (statusBarStyle.flags == 0 || !statusBarIsLight) {
            Color.TRANSPARENT
        } else {
            statusBarScrim
        }
        val navigationBarScrim = navigationBarStyle.scrim
        window.navigationBarColor = if (navigationBarStyle.flags != 0 && navigationBarIsLight) {
            navigationBarScrim
        } else {
            Color.TRANSPARENT
        }

        window.isStatusBarContrastEnforced = false
        WindowFlagsHelper.adjust(window)

        val insetsController = WindowInsetsControllerCompat(window, view)

        insetsController.setAppearanceLightStatusBars(!statusBarIsLight)
        insetsController.setAppearanceLightNavigationBars(!navigationBarIsLight)
    }
}
