package navbar

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/** Gives a light screen a see-through navigation bar with dark buttons. */
object NavBarHelper {
    @JvmStatic
    fun setup(activity: Activity) {
        val window = activity.window
        window.navigationBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = true
    }
}
