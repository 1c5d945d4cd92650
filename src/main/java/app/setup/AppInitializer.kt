package app.setup

import android.app.Activity
import android.content.Context
import app.systembars.StatusBarHelper

/** Gives the screen that hosts a page its status-bar style (see [StatusBarHelper]). */
object AppInitializer {
    @JvmStatic
    fun init(context: Context) {
        if (context is Activity) {
            StatusBarHelper.apply(context)
        }
    }

    @JvmStatic
    fun prepare(context: Context) = init(context)
}
