package app.edge

import android.app.Activity
import androidx.core.view.WindowCompat

/** Lets a screen draw edge to edge, behind the status and navigation bars. */
object EdgeSetup {
    @JvmStatic
    fun apply(activity: Activity) {
        val window = activity.window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    @JvmStatic
    fun adapt(activity: Activity) = apply(activity)

    @JvmStatic
    fun enable(activity: Activity) = apply(activity)

    @JvmStatic
    fun bind(activity: Activity) = apply(activity)
}
