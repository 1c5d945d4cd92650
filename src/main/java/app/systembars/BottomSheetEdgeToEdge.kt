package app.systembars

import ads.view.InsetsHelper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import android.graphics.Color
import android.os.Build
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Sets up a material bottom sheet dialog for edge-to-edge mode and installs an
 * insets listener on the bottom sheet view.
 */
internal object BottomSheetEdgeToEdge {

    @JvmStatic
    fun applyEdgeToEdge(dialog: BottomSheetDialog, bottomSheet: View?) {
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
            // The insets controller is only built on API 30+, bound to the dialog window.
            WindowInsetsControllerCompat(window1, decorView)

            bottomSheet?.let { sheet ->
                ViewCompat.setOnApplyWindowInsetsListener(sheet, InsetsHelper())
                ViewCompat.requestApplyInsets(sheet)
            }
        }
    }
}
