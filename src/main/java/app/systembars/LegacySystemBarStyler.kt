package app.systembars

import app.workout.WorkoutHelper
import B0.H_2
import B0.X0_2
import B0.j0_2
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
        j0_2.a(window, false)

        val keyboardController = H_2(view)
        val insetsController: X0_2.e_2
        if (Build.VERSION.SDK_INT >= 30) {
            val api30Controller = X0_2.d_2(window.insetsController, keyboardController)
            insetsController = api30Controller
            api30Controller.b = window
        } else {
            insetsController = if (Build.VERSION.SDK_INT >= 26) {
                X0_2.c_2(window, keyboardController)
            } else {
                X0_2.b_2(window, keyboardController)
            }
        }

        window.statusBarColor = if (statusBarIsLight) statusBarStyle.scrim else Color.TRANSPARENT
        window.navigationBarColor = navigationBarStyle.scrim

        insetsController.e(!statusBarIsLight)
    }
}
