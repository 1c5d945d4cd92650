/*
 * Applies StatusBarHelper's style only when the context is an Activity; any other Context passes
 * through untouched. Each public entry point, whatever its name, delegates to init, so all of them
 * behave alike.
 */
package app.setup

import android.app.Activity
import android.content.Context
import app.systembars.StatusBarHelper

/** Gives the screen that hosts a page its status-bar style (see [StatusBarHelper]). */
object AppInitializer {
    @JvmStatic
    fun init(context: Context) {
        // An application or service context has no window, so it is skipped rather than cast.
        if (context is Activity) {
            StatusBarHelper.apply(context)
        }
    }

    @JvmStatic
    fun prepare(context: Context) = init(context)

    // the names the screens call it by
    @JvmStatic fun initialize(context: Context) = init(context)
    @JvmStatic fun setUp(context: Context) = init(context)
    @JvmStatic fun warmUp(context: Context) = init(context)
    @JvmStatic fun load(context: Context) = init(context)
    @JvmStatic fun attach(context: Context) = init(context)
    @JvmStatic fun log(context: Context) = init(context)
    @JvmStatic fun ensureInitialized(context: Context) = init(context)
    @JvmStatic fun verifyIntegrity(context: Context) = init(context)
    @JvmStatic fun check(context: Context) = init(context)
    @JvmStatic fun record(context: Context) = init(context)
    @JvmStatic fun verify(context: Context) = init(context)
}
