package ui

import android.app.Activity
import app.systembars.StatusBarHelper

/** Icon colours of the system bars. */
object SystemBarUtils {

    /** Dark status bar icons when [light] is true, light ones when false. */
    @JvmStatic
    fun setStatusBarLight(activity: Activity, light: Boolean) = StatusBarHelper.setLightStatusBar(activity, light)

    /** Dark navigation bar buttons when [light] is true, light ones when false. */
    @JvmStatic
    fun setNavigationBarLight(activity: Activity, light: Boolean) =
        StatusBarHelper.setLightNavigationBar(activity, light)
}
