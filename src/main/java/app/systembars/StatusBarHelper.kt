package app.systembars

import android.app.Activity
import android.graphics.Color
import android.os.Build
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Status and navigation bar looks of a screen. */
object StatusBarHelper {

    private fun controller(activity: Activity): WindowInsetsControllerCompat =
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)

    /** A see-through status bar; [lightBackground] gives it dark icons. */
    @JvmStatic
    fun setStatusBarStyle(activity: Activity, lightBackground: Boolean) {
        activity.window.statusBarColor = Color.TRANSPARENT
        controller(activity).isAppearanceLightStatusBars = lightBackground
    }

    /** A see-through navigation bar; [lightBackground] gives it dark buttons. */
    @JvmStatic
    fun setNavigationBarStyle(activity: Activity, lightBackground: Boolean) {
        activity.window.navigationBarColor = Color.TRANSPARENT
        controller(activity).isAppearanceLightNavigationBars = lightBackground
    }

    /** The content drawn behind a see-through status bar. */
    @JvmStatic
    fun setTransparentStatusBar(activity: Activity, lightBackground: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        setStatusBarStyle(activity, lightBackground)
    }

    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        controller(activity).isAppearanceLightStatusBars = light
    }

    @JvmStatic
    fun setLightNavigationBar(activity: Activity, light: Boolean) {
        controller(activity).isAppearanceLightNavigationBars = light
    }

    /** Whether the system may add a scrim behind the bars for contrast. */
    @JvmStatic
    fun disableContrast(activity: Activity, enforced: Boolean) {
        if (Build.VERSION.SDK_INT >= 29) {
            activity.window.isStatusBarContrastEnforced = enforced
            activity.window.isNavigationBarContrastEnforced = enforced
        }
    }

    /** Hides the navigation bar, or shows it again when [visible] is true. */
    @JvmStatic
    fun hideNavigationBar(activity: Activity, visible: Boolean) {
        showOrHide(activity, WindowInsetsCompat.Type.navigationBars(), visible)
    }

    /** Hides the status bar, or shows it again when [visible] is true. */
    @JvmStatic
    fun hideStatusBar(activity: Activity, visible: Boolean) {
        showOrHide(activity, WindowInsetsCompat.Type.statusBars(), visible)
    }

    private fun showOrHide(activity: Activity, types: Int, visible: Boolean) {
        val controller = controller(activity)
        if (visible) {
            controller.show(types)
        } else {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(types)
        }
    }

    /** The usual look: see-through bars with dark icons over a light screen. */
    @JvmStatic
    fun setup(activity: Activity) {
        setStatusBarStyle(activity, true)
        setNavigationBarStyle(activity, true)
    }

    @JvmStatic
    fun applyStatusBar(activity: Activity) = setup(activity)

    @JvmStatic
    fun apply(activity: Activity) = setup(activity)

    @JvmStatic
    fun register(activity: Activity) = setup(activity)
}
