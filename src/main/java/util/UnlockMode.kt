package util

import android.app.Activity
import data.AbConfig

/** How a locked course is offered: through the subscription dialog (A/B variant on) or the course's own product. */
object UnlockMode {
    @JvmStatic
    fun useDialog(activity: Activity): Boolean = AbConfig.isEnabled()

    /** The same as [useDialog]. */
    @JvmStatic
    fun isAvailable(activity: Activity): Boolean = useDialog(activity)
}
