/*
 * Draws a window edge to edge and colors its bars. SystemBarStyleHelper picks it for API 26 and
 * 27, and Api28SystemBarStyler inherits it unchanged for API 28. Each bar gets its style's scrim
 * when its boolean is true and transparent otherwise.
 */
package app.systembars

import app.workout.WorkoutHelper
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowCompat
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window

@Suppress("DEPRECATION")
internal open class Api26SystemBarStyler : WorkoutHelper() {
    override fun applyStyles(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarIsLight: Boolean,
        navigationBarIsLight: Boolean,
    ) {
        WindowCompat.setDecorFitsSystemWindows(window, false)

        window.statusBarColor = if (statusBarIsLight) {
            statusBarStyle.scrim
        } else {
            Color.TRANSPARENT
        }
        window.navigationBarColor = if (navigationBarIsLight) {
            navigationBarStyle.scrim
        } else {
            Color.TRANSPARENT
        }
        val insetsController = WindowInsetsControllerCompat(window, view)
        // The appearance flag is the inverse of the boolean, so statusBarIsLight true gives the
        // scrim color with setAppearanceLightStatusBars(false).
        insetsController.setAppearanceLightStatusBars(!statusBarIsLight)
        insetsController.setAppearanceLightNavigationBars(!navigationBarIsLight)
    }
}
