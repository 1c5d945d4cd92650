package app.systembars

import ads.view.InsetsHelper
import B0.H_2
import B0.W_2
import B0.X0_2
import android.graphics.Color
import android.os.Build
import android.view.View
import com.google.android.material.bottomsheet.b_2

/**
 * Sets up a material bottom sheet dialog for edge-to-edge mode and installs an
 * insets listener on the bottom sheet view.
 */
internal object BottomSheetEdgeToEdge {

    @JvmStatic
    fun applyEdgeToEdge(dialog: b_2, bottomSheet: View?) {
        val window = dialog.window ?: return
        // Before API 26 the navigation bar gets a dark gray scrim instead of a transparent one.
        val legacy = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) Color.DKGRAY else Color.TRANSPARENT
        SystemBarStyleHelper.applySystemBarStyles(
            window,
            SystemBarStyle(Color.TRANSPARENT, FalseResourceLambda()),
            SystemBarStyle(legacy, FalseResourceLambda())
        )

        dialog.window?.let { window1 ->
            val decorView = window1.decorView
            val keyboardController = H_2(decorView)
            // The insets controller is only built on API 30+, bound to the dialog window.
            if (Build.VERSION.SDK_INT >= 30) {
                X0_2.d_2(window1.insetsController, keyboardController).b = window1
            }

            bottomSheet?.let { sheet ->
                W_2.d_2.u(sheet, InsetsHelper())
                W_2.c_2.c(sheet)
            }
        }
    }
}
