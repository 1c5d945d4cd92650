package app.feedback.ui

import app.systembars.SystemBarStyle

import androidx.core.view.WindowCompat as WindowCompatHelper
import app.view.WindowInsetsControllerCompat
import app.view.WindowInsetsHelper
import android.os.Build
import android.view.View
import android.view.Window


/**
 * Makes both bars fully transparent whatever their darkness, stops the system from adding a status
 * bar contrast scrim, and calls WindowFlagsHelper.adjust. It then sets icon appearance the same
 * way as the API 26 styler. Cutout handling is inherited from the API 28 styler.
 */
open class EdgeToEdgeApi29Styler : EdgeToEdgeApi28Styler() {
    override fun styleSystemBars(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        isStatusBarDark: Boolean,
        isNavigationBarDark: Boolean,
    ) {
        WindowCompatHelper.setDecorFitsSystemWindows(window, false)
        // Unlike the parent class, the style colours are not used for the bars, so the styles only
        // affect the darkness flags.
        window.statusBarColor = 0
        window.navigationBarColor = 0
        // Without this, the system may draw a translucent scrim behind a transparent status bar to
        // keep its icons readable.
        window.isStatusBarContrastEnforced = false
        WindowFlagsHelper.adjust(window)
        // Pick the insets controller implementation for the running API level
        val insetsHelper = WindowInsetsHelper(view)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsController: WindowInsetsControllerCompat.Impl
        // From API 30 the platform's own insets controller is wrapped, and the window is also
        // attached to it.
        if (sdkInt >= Build.VERSION_CODES.R) {
            val impl30 = WindowInsetsControllerCompat.Impl30(window.insetsController, insetsHelper)
            insetsController = impl30
            impl30.window = window
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            insetsController = WindowInsetsControllerCompat.Impl26(window, insetsHelper)
        } else {
            insetsController = WindowInsetsControllerCompat.ImplBase(window, insetsHelper)
        }
        // A dark bar passes false, so its icons are drawn light.
        insetsController.setAppearanceLightStatusBars(!isStatusBarDark)
        insetsController.setAppearanceLightNavigationBars(!isNavigationBarDark)
    }
}
