package screen

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/** Gives a light screen a see-through status bar with dark icons. */
object ScreenHelper {
    @JvmStatic
    fun setup(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }
}
