package app.util4

import android.content.Context
import app.util6.AppConfig

/** The debug mode switched on in the debug screen; read once and then kept on the config. */
object DebugUtils {
    @JvmStatic
    fun isDebugMode(context: Context): Boolean {
        val config = AppConfig.getInstance()
        if (config.debugModeState == -1) {
            val debugMode = AppConfig.getPreferences(context).getBoolean("debug_mode", false)
            config.debugModeState = if (debugMode) 1 else 0
        }
        return config.debugModeState == 1
    }
}
