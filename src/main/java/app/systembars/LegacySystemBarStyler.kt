/*
 * Styles the bars below API 26 and is reached through SystemBarStyleHelper's else branch. The
 * status bar follows the same boolean rule as the newer stylers. The navigation bar takes its
 * style's scrim whatever navigationBarIsLight is, and only the status bar icon appearance is set.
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
internal class LegacySystemBarStyler : WorkoutHelper() {
    override fun applyStyles(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarIsLight: Boolean,
        navigationBarIsLight: Boolean,
    ) {
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val insetsController = WindowInsetsControllerCompat(window, view)

        window.statusBarColor = if (statusBarIsLight) statusBarStyle.scrim else Color.TRANSPARENT
        // Below API 26, BottomSheetEdgeToEdge passes Color.DKGRAY as this scrim, so its bottom
        // sheets get a dark gray navigation bar.
        window.navigationBarColor = navigationBarStyle.scrim

        insetsController.setAppearanceLightStatusBars(!statusBarIsLight)
    }
}
