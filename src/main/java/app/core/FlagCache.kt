/*
 * Caches, for the process, whether a feature checked through FeatureChecker is on, so the check
 * runs only until a result is stored.
 */
package app.core

import android.content.Context
import app.log2.FeatureChecker
import app.strings.NetUtils

object FlagCache {

    // 0 = not checked yet, 1 = disabled, 2 = enabled
    var state = 0

    @JvmStatic
    fun isEnabled(context: Context?): Boolean {
        // A null context answers false without storing anything, so a later call with a context
        // still runs the check.
        if (context == null) {
            return false
        }
        if (state <= 0) {
            val enabled = FeatureChecker.isFeatureEnabled(context, NetUtils.decodeString("", ""))
            state = if (enabled) 2 else 1
        }
        return state == 2
    }
}
