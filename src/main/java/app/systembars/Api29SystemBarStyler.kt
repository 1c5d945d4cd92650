package app.systembars

import B0.H_2
import B0.X0_2
import B0.j0_2
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import androidx.activity.s_2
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
        j0_2.a(window, false)

        // A bar only gets its scrim when its style has flags set and the bar flag is on.
        val statusBarScrim = statusBarStyle.scrim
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

        s_2.b(window)
        WindowFlagsHelper.adjust(window)

        val keyboardController = H_2(view)
        val insetsController: X0_2.e_2
        if (Build.VERSION.SDK_INT >= 30) {
            val api30Controller = X0_2.d_2(window.insetsController, keyboardController)
            insetsController = api30Controller
            api30Controller.b = window
        } else if (Build.VERSION.SDK_INT >= 26) {
            insetsController = X0_2.c_2(window, keyboardController)
        } else {
            insetsController = X0_2.b_2(window, keyboardController)
        }

        insetsController.e(!statusBarIsLight)
        insetsController.d(!navigationBarIsLight)
    }
}
