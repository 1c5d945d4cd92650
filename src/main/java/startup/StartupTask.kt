package startup

import android.app.Activity
import android.content.Context
import app.systembars.StatusBarHelper

/** Gives the screen that hosts a page its status-bar style (see [StatusBarHelper]). */
object StartupTask {
    @JvmStatic
    fun run(context: Context?) {
        if (context is Activity) StatusBarHelper.apply(context)
    }
}
