/*
 * Styles the bars for the lowest API range. It goes edge to edge and colours the status bar only
 * when it is dark. The navigation bar always gets its style colour, and only the status bar's icon
 * appearance is set.
 */
package app.feedback.ui

import app.systembars.SystemBarStyle

import androidx.core.view.WindowCompat as WindowCompatHelper
import app.view.WindowInsetsControllerCompat
import app.view.WindowInsetsHelper
import android.os.Build
import android.view.View
import android.view.Window

class EdgeToEdgeLegacyStyler : EdgeToEdgeStrategy {
    override fun styleSystemBars(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        isDark: Boolean,
        isNavigationBarDark: Boolean,
    ) {
        WindowCompatHelper.setDecorFitsSystemWindows(window, false)

        // isDark here is the status bar's darkness; a light status bar stays transparent.
        window.statusBarColor =
            if (isDark) statusBarStyle.color else 0
        // The navigation colour does not depend on darkness, and no navigation icon appearance is
        // set below.
        window.navigationBarColor = navigationBarStyle.color

        // Pick the insets controller implementation for the running API level
        val insetsHelper = WindowInsetsHelper(view)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsController: WindowInsetsControllerCompat.Impl
        // SystemBarStyleApplier picks this class only below API 26, so on that path only the
        // ImplBase branch runs.
        if (sdkInt >= Build.VERSION_CODES.R) {
            val impl30 = WindowInsetsControllerCompat.Impl30(window.insetsController, insetsHelper)
            insetsController = impl30
            impl30.window = window
        } else {
            insetsController =
                if (sdkInt >= Build.VERSION_CODES.O) WindowInsetsControllerCompat.Impl26(window, insetsHelper)
                else WindowInsetsControllerCompat.ImplBase(window, insetsHelper)
        }
        // The negation gives a dark status bar light icons.
        insetsController.setAppearanceLightStatusBars(!isDark)
    }
}
