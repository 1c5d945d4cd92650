package systembar

import android.app.Activity
import app.systembars.StatusBarHelper

/** System bar looks of a screen. */
object StatusBarStyler {

    /** See-through bars with dark icons over a light screen. */
    @JvmStatic
    fun setup(activity: Activity) = StatusBarHelper.setup(activity)
}
