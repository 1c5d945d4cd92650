/*
 * Makes the window edge to edge and gives each bar its style colour only when that bar is dark, or
 * transparent otherwise. It then sets icon appearance through an insets controller chosen by API
 * level. The later stylers extend this class.
 */
package app.feedback.ui

import app.systembars.SystemBarStyle

import androidx.core.view.WindowCompat as WindowCompatHelper
import app.view.WindowInsetsControllerCompat
import app.view.WindowInsetsHelper
import android.os.Build
import android.view.View
import android.view.Window

open class EdgeToEdgeApi26Styler : EdgeToEdgeStrategy {
    override fun styleSystemBars(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        isStatusBarDark: Boolean,
        isNavigationBarDark: Boolean,
    ) {
        // Passing false lets content draw behind the status and navigation bars.
        WindowCompatHelper.setDecorFitsSystemWindows(window, false)
        // 0 is a fully transparent colour, so a light bar shows the content behind it.
        window.statusBarColor =
            if (isStatusBarDark) statusBarStyle.color else 0
        window.navigationBarColor =
            if (isNavigationBarDark) navigationBarStyle.color else 0
        // Pick the insets controller implementation for the running API level
        val insetsHelper = WindowInsetsHelper(view)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsController: WindowInsetsControllerCompat.Impl
        if (sdkInt >= Build.VERSION_CODES.R) {
            // Impl30 needs both the platform controller and the window field set.
            val impl30 = WindowInsetsControllerCompat.Impl30(window.insetsController, insetsHelper)
            insetsController = impl30
            impl30.window = window
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            insetsController = WindowInsetsControllerCompat.Impl26(window, insetsHelper)
        } else {
            insetsController = WindowInsetsControllerCompat.ImplBase(window, insetsHelper)
        }
        // The flag is negated, so a dark bar gets light icons and a light bar gets dark icons.
        insetsController.setAppearanceLightStatusBars(!isStatusBarDark)
        insetsController.setAppearanceLightNavigationBars(!isNavigationBarDark)
    }
}
