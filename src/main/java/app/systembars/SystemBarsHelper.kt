package app.systembars

import android.app.Activity

/** System bar looks of a screen. */
object SystemBarsHelper {

    /** See-through bars with dark icons over a light screen. */
    @JvmStatic
    fun setup(activity: Activity) = StatusBarHelper.setup(activity)
}
